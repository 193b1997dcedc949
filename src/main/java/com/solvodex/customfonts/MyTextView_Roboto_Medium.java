package com.solvodex.customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for layouts that shows its text in the Roboto Medium face from the app's assets.
 */
public class MyTextView_Roboto_Medium extends TextView {

    /**
     * Only the layout-inflation constructor exists, so this view cannot be built in code from a
     * context alone.
     */
    public MyTextView_Roboto_Medium(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each new view loads the font from assets again, so the file must exist under
        // assets/fonts.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
    }
}
