package com.app.library.utils;

import android.text.TextUtils;

public class CommonUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String number) {
        return !TextUtils.isEmpty(number) && number.matches("^1\\d{10}$");
    }
}
