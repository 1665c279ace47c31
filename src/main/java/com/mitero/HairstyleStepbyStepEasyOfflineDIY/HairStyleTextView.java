/*
 * TextView that, when inflated from XML, loads Helvetica65Medium.ttf from assets and applies it as
 * its typeface.
 */
package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class HairStyleTextView extends TextView {

    public HairStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }


    private void applyCustomFont() {
        // Each instance reads the font file again; nothing here caches it.
        Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Helvetica65Medium.ttf");
        setTypeface(customFont);
    }
}
