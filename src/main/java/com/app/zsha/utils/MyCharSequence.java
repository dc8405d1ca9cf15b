/*
 * Builds a SpannableString of the text and colours each non-overlapping keyword match with the
 * oa_blue_normal colour.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.app.zsha.R;

/**
 * Text with each occurrence of a keyword shown in the highlight colour.
 */
public class MyCharSequence {

    public static CharSequence getHighLightText(Context context, String text, String keyword) {
        SpannableString span = new SpannableString(text);
        // An empty keyword would match at every index without moving on, so the plain text is
        // returned.
        if (keyword == null || keyword.isEmpty()) {
            return span;
        }
        int color = context.getResources().getColor(R.color.oa_blue_normal);
        int index = text.indexOf(keyword);
        while (index >= 0) {
            // Each match gets a new span, because setting the same span object again would move it
            // rather than add one.
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so text "aaa" with keyword "aa" colours only the
            // first two characters.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return span;
    }
}
