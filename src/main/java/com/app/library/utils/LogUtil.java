/*
 * Thin wrappers over android.util.Log that tag each line with the caller's simple class name. A
 * null class falls back to a fixed tag, and a null message prints as the text "null".
 */
package com.app.library.utils;

import android.util.Log;

/**
 * Logcat lines tagged with the caller's class name.
 */
public class LogUtil {

    private static String tag(Class<?> cls) {
        return cls == null ? "LogUtil" : cls.getSimpleName();
    }

    public static void debug(Class<?> cls, String msg) {
        Log.d(tag(cls), String.valueOf(msg));
    }

    public static void info(Class<?> cls, String msg) {
        Log.i(tag(cls), String.valueOf(msg));
    }

    public static void error(Class<?> cls, String msg) {
        Log.e(tag(cls), String.valueOf(msg));
    }

    /**
     * Request urls, parameters, replies and timings.
     */
    public static void iUrlOrRequestTime(Class<?> cls, String msg) {
        // Same level and tag as info; only the method name sets request traces apart at call
        // sites.
        Log.i(tag(cls), String.valueOf(msg));
    }
}
