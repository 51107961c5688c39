/*
 * Loads the stvr.ttf font from the app assets through the given Context, creating a new Typeface
 * on every call.
 */
package com.velsaro.alqada.alqada;

import android.content.Context;
import android.graphics.Typeface;

public class FontTypeface {
    private Context context;

    public FontTypeface(Context context) {
        this.context = context;
    }

    public Typeface getTypefaceAndroid()
    {
        return Typeface.createFromAsset(context.getAssets(), "fonts/stvr.ttf");
    }
}
