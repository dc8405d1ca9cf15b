/*
 * Builds a new filled GradientDrawable in the given colour, with every corner rounded by radius
 * pixels.
 */
package com.app.zsha.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shape drawables built in code.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static GradientDrawable getRoundRectDrawable(int color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
