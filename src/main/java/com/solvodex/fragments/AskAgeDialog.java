/*
 * Shows an edit dialog for one attendee, prefilled from the fragment arguments. It reports the
 * edited age, notes, country code and phone, plus the unchanged name, designation, company, email
 * and a timestamp, to the listener given in the constructor. onCreateDialog inflates the layout
 * and wires the views through initialise, then attaches the character counter; onResume then
 * installs the back-key handler. Submit, close and back all send the same report with the constant
 * "0" and then dismiss. The arguments bundle must be set before the dialog is created, since
 * initialise and every report read it.
 */
package com.solvodex.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.Interface.OnAgeNotesSubmitedListener;
import com.solvodex.R;
import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;

/**
 * A simple {@link DialogFragment} subclass.
 */


@SuppressLint("ValidFragment")
public class AskAgeDialog extends DialogFragment implements View.OnClickListener {

    Dialog d;
    CountryCodePicker countryCodePicker;

    LinearLayout closeBtn, phoneLayout;
    EditText notesEt, ageEt, phoneNumber;
    Button submitBtn;
    TextView wordLeft;
    TextView userName, phoneVerifiedTv;
    /**
     * Set only by the one-argument constructor. onResume dismisses when it is null, so onClick and
     * the back handler never run against a missing listener.
     */
    OnAgeNotesSubmitedListener onAgeNotesSubmitedListener;
    /**
     * Copied from the arguments in initialise and sent back unchanged in every report; the layout
     * has no inputs for them. The designation comes from the "desig" key.
     */
    String name, email, company, design;


    /**
     * No-argument constructor the framework uses to recreate the fragment; an instance made this
     * way has no listener, so onResume closes it at once.
     */
    public AskAgeDialog() {

    }

    public AskAgeDialog(OnAgeNotesSubmitedListener onAgeNotesSubmitedListener) {
        this.onAgeNotesSubmitedListener = onAgeNotesSubmitedListener;
    }

    /**
     * Must run after inflation and before wordLeft, which attaches its watcher to the notesEt
     * found here. If getArguments() is null, every lookup below throws a NullPointerException.
     */
    private void initialise(View v) {


        ageEt = v.findViewById(R.id.age);
        notesEt = v.findViewById(R.id.comments);
        submitBtn = v.findViewById(R.id.ageSubmitBtn);
        wordLeft = v.findViewById(R.id.wordLeft);
        phoneNumber = v.findViewById(R.id.askAgePhone);
        countryCodePicker = v.findViewById(R.id.askAgeCC);
        userName = v.findViewById(R.id.dialogName);
        closeBtn = v.findViewById(R.id.dialogClose);
        closeBtn.setOnClickListener(this);
        phoneVerifiedTv = v.findViewById(R.id.phoneVerifiedTv);
        phoneLayout = v.findViewById(R.id.phoneLayout);

        phoneNumber.setText(getArguments().getString("phone"));
        // The "" + prefix turns a missing key into the visible text "null". The phone field has no
        // prefix, so a missing phone shows as empty.
        userName.setText("" + getArguments().getString("user_name"));
        ageEt.setText("" + getArguments().getString("age"));
        notesEt.setText("" + getArguments().getString("comment"));
        // getInt yields 0 when "country_code" is absent, so the picker is then given 0 as its
        // phone code.
        countryCodePicker.setCountryForPhoneCode(getArguments().getInt("country_code"));
        name = getArguments().getString("name");
        email = getArguments().getString("email");
        company = getArguments().getString("company");
        design = getArguments().getString("desig");

        Log.d("code456", "value:" + getArguments().getInt("country_code"));
        submitBtn.setOnClickListener(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Cleared and then reassigned below, so d always holds the dialog most recently returned
        // by this method.
        d = null;
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());

        // Inflated without a parent because the builder attaches the view through setView. Layout
        // parameters on the layout's root element are therefore not applied.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_ask_age_dialog, null);
        initialise(v);
        wordLeft();
        ab.setView(v);

        d = ab.create();
        return d;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreated by the framework, nobody is left to take the values, so the dialog closes
        // instead of throwing on submit, close or back.
        if (onAgeNotesSubmitedListener == null) {
            dismiss();
            return;
        }
        // Installed on each resume; a later call replaces the earlier listener, so only one back
        // handler is active.
        getDialog().setOnKeyListener(
                new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Back key both reports the current values and dismisses, once, on its
                        // release; returning true stops the default cancel from also running.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                            // To dismiss the fragment when the back-button is
                            // pressed.

                            onAgeNotesSubmitedListener.onAgeNotesSubmited(getArguments().getString("uid"),
                                    "" + ageEt.getText().toString().trim(), "" + notesEt.getText().toString().trim(), countryCodePicker.getSelectedCountryCode(), phoneNumber.getText().toString().trim(), name, design, company, email, "0", getCurrentTime());
                            AskAgeDialog.this.dismiss();

                            return true;
                        }

                        return false;
                    }
                });
    }


    /**
     * Shows 100 minus the current length of the notes. Typing the 40th character shows "60
     * characters left" in black. Nothing here caps the length, so 105 characters shows "-5
     * characters left".
     */
    private void wordLeft() {
        notesEt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Red only at exactly 100 characters; at 99 or 101 the text goes back to black.
                if (s.length() == 100) {
                    wordLeft.setTextColor(Color.parseColor("#ff0000"));
                    wordLeft.setText((100 - s.length()) + " characters left");
                } else {
                    wordLeft.setTextColor(Color.parseColor("#000000"));
                    wordLeft.setText((100 - s.length()) + " characters left");
                }
            }
        });
    }

    /**
     * Views are matched by reference against the fields set in initialise, so clicks from any
     * other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == submitBtn) {

            // Age, notes and phone are trimmed, and the timestamp is taken at the moment of the
            // click. The close branch below sends the identical report, so closing still passes on
            // the edited values.
            onAgeNotesSubmitedListener.onAgeNotesSubmited(getArguments().getString("uid"),
                    "" + ageEt.getText().toString().trim(), "" + notesEt.getText().toString().trim(), countryCodePicker.getSelectedCountryCode(), phoneNumber.getText().toString().trim(), name, design, company, email, "0", getCurrentTime());
            this.dismiss();
        } else if (v == closeBtn) {
            onAgeNotesSubmitedListener.onAgeNotesSubmited(getArguments().getString("uid"),
                    "" + ageEt.getText().toString().trim(), "" + notesEt.getText().toString().trim(), countryCodePicker.getSelectedCountryCode(), phoneNumber.getText().toString().trim(), name, design, company, email, "0", getCurrentTime());
            this.dismiss();
        }
    }

    /**
     * Formats the current moment in the device's default time zone as year-month-day and 24-hour
     * time. For example, five past two in the afternoon gives a time part of 14:05:09.
     */
    private String getCurrentTime() {
        // 1. java.util.Date without time zone
        java.util.Date objDate = new java.util.Date();
        // Prints the unformatted Date to standard output.
        System.out.println(objDate);
        // 2. Specifying date format that matches the given date
        String strDateFormat = "yyyy-MM-dd HH:mm:ss";
        // A new formatter on each call, so the non-thread-safe SimpleDateFormat is never shared
        // between callers.
        SimpleDateFormat objSDF = new SimpleDateFormat(strDateFormat);
        // 3. Formatting the given date
        return objSDF.format(objDate);
    }

}
