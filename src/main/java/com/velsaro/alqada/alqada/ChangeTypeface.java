/*
 * Applies the same typeface and size when text is measured and when it is drawn, so text is laid
 * out at the size it is drawn. The family passed to super is not used by these overrides.
 */
package com.velsaro.alqada.alqada;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws a menu title in the given typeface at the given size in sp.
 */
public class ChangeTypeface extends TypefaceSpan {

    private final Typeface typeface;
    private final int size;

    public ChangeTypeface(String family, Typeface typeface, int size) {
        super(family);
        this.typeface = typeface;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        paint.setTypeface(typeface);
        // Size in sp times the system's scaledDensity, e.g. 14 × 2.0 = 28 px.
        paint.setTextSize(size * Resources.getSystem().getDisplayMetrics().scaledDensity);
    }
}
