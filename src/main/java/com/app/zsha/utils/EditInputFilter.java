/*
 * Rejects an edit whose resulting text would have more than two digits after the first dot. With
 * "1.23", typing "4" would give "1.234", so returning "" drops it, while null keeps the input as
 * typed.
 */
package com.app.zsha.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an amount field take at most two decimals.
 */
public class EditInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > 2) {
            return "";
        }
        return null;
    }
}
