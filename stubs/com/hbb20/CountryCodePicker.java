// Stand-in for CountryCodePicker (com.hbb20.CountryCodePicker): a dropdown of country calling codes taken from libphonenumber.
package com.hbb20;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows "+91" style entries in numeric order. The code selected first is the layout attribute
 * app:ccp_defaultPhoneCode, or the first in the list when it is absent or unknown.
 */
public class CountryCodePicker extends Spinner {

    /**
     * Lists each calling code once, where the library lists countries, so countries sharing a code
     * such as +1 share one entry here.
     */
    private final List<Integer> codes = new ArrayList<>(PhoneNumberUtil.getInstance().getSupportedCallingCodes());

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Collections.sort(codes);
        List<String> entries = new ArrayList<>();
        for (int code : codes) {
            entries.add("+" + code);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, entries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(adapter);
        // Looked up by name so the stand-in does not depend on the app's R class.
        int defaultCodeAttr = context.getResources().getIdentifier("ccp_defaultPhoneCode", "attr", context.getPackageName());
        if (attrs != null && defaultCodeAttr != 0) {
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{defaultCodeAttr});
            setCountryForPhoneCode(values.getInt(0, 0));
            values.recycle();
        }
    }

    /** The selected code's digits, e.g. "91". */
    public String getSelectedCountryCode() {
        return String.valueOf(codes.get(getSelectedItemPosition()));
    }

    /** Selects the given code; a code that does not exist keeps the current one. */
    public void setCountryForPhoneCode(int code) {
        int position = codes.indexOf(code);
        if (position >= 0) {
            setSelection(position);
        }
    }
}
