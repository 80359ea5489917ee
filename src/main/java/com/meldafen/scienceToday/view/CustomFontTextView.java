package com.meldafen.scienceToday.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's Whitney-Book font from the assets.
 */
public class CustomFontTextView extends TextView {
    private static Typeface typeface;

    public CustomFontTextView(Context context) {
        super(context);
        // Every constructor applies the font, so views built from XML and from code match.
        this.applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyFont(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.applyFont(context);
    }

    // The font is read from the assets once and shared by every view
    private void applyFont(Context context) {
        if (typeface == null) {
            // createFromAsset throws if this file is absent from the assets, failing every
            // constructor.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Whitney-Book.otf");
        }
        this.setTypeface(typeface);
    }
}
