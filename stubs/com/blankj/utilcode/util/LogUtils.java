// Stand-in for AndroidUtilCode (its only served build needs androidx): logs its arguments, space separated,
// tagged with the calling class's name.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    public static void e(Object... contents) {
        Log.e(tag(), join(contents));
    }

    public static void i(Object... contents) {
        Log.i(tag(), join(contents));
    }

    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String join(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; contents != null && i < contents.length; i++) {
            sb.append(i > 0 ? " " : "").append(contents[i]);
        }
        return sb.toString();
    }
}
