/*
 * Three independent helpers for text fields: switching editing on or off, shaping an amount while
 * it is typed, and letting a multi-line field scroll inside a scrolling parent.
 */
package com.app.zsha.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入框辅助：启用/禁用编辑、金额输入限制、多行输入框内滚动
 */
public class EditTextUtil {

    public static void setEnableViews(boolean enable, TextView... views) {
        for (TextView view : views) {
            view.setEnabled(enable);
            // Focusability is switched together with enabled, so a disabled field cannot take
            // focus either.
            view.setFocusable(enable);
            view.setFocusableInTouchMode(enable);
        }
    }

    /** 金额：最多两位小数，不以多余的 0 或小数点开头 */
    public static void editWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change made here fires this watcher again, so only one fix is applied per
                // pass and repeated passes finish the job.
                String text = s.toString();
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    // Cuts everything past two decimals: pasting "1.2345" leaves "1.23".
                    s.delete(dot + 3, s.length());
                } else if (text.startsWith(".")) {
                    // ".5" becomes "0.5".
                    s.insert(0, "0");
                } else if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    // "05" becomes "5", and "007" loses one zero per pass until it reaches "7";
                    // "0.5" is kept.
                    s.delete(0, 1);
                }
            }
        });
    }

    /** 在滚动页面内让多行输入框自身可滚动 */
    public static void scrollEdit(EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                    // Only a field that can scroll itself stops the parent from intercepting, and
                    // it releases the parent on ACTION_UP. Returning false lets the field handle
                    // the touch as usual.
                    v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                }
                return false;
            }
        });
    }
}
