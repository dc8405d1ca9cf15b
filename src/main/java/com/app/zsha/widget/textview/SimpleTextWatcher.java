/*
 * A TextWatcher whose three callbacks do nothing, so subclasses override only the ones they need.
 */
package com.app.zsha.widget.textview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 空实现的 TextWatcher，按需覆写
 */
public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
