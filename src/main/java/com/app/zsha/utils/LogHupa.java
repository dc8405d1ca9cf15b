/*
 * Thin wrappers over android.util.Log under the LogHupa tag. String.valueOf lets any object,
 * including null, be logged as text.
 */
package com.app.zsha.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogHupa {

    private static final String TAG = "LogHupa";

    public static void eLogHupa(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void iLogHupa(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void iLogHupaURL(String msg) {
        Log.i(TAG + "URL", msg);
    }

    public static void eHupa(String tag, String msg) {
        Log.e(tag, msg);
    }
}
