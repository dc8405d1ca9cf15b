/*
 * Shows and hides the soft keyboard through the system InputMethodManager, either for a given
 * EditText or for whichever view has focus in an activity.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.library.activity.BaseFragmentActivity;

public class KeyboardUtil {
    public static void closeKeybord(EditText editText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 hides the keyboard however it was shown, including after openKeybord.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void openKeybord(EditText editText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until something hides it explicitly. hideKeyboard's
        // HIDE_NOT_ALWAYS will not close it.
        imm.showSoftInput(editText,
                InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(BaseFragmentActivity mActivity) {
        // This is an exact comparison. softInputMode also carries adjust bits, so a value like
        // STATE_HIDDEN combined with ADJUST_RESIZE is not equal here and hiding still runs.
        if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // getCurrentFocus returns null when no view has focus, and getWindowToken would then
            // throw. HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED on screen.
            if (mActivity.getCurrentFocus() != null)
                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mActivity.getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
