/*
 * Sets an EditText hint whose whole text is drawn at one fixed size.
 */
package com.app.zsha.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * 设置输入框提示文字及其字号（sp）
 */
public class SettingEditTextHintSize {

    public static void SetHintSize(EditText editText, String hint, int size) {
        SpannableString text = new SpannableString(hint);
        // true makes size density-independent, scaled by the display density rather than by the
        // font scale.
        text.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SpannedString gives setHint an immutable copy of the styled text.
        editText.setHint(new SpannedString(text));
    }
}
