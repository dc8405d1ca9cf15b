/*
 * Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo flags to tell whether this is a
 * debuggable build.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 安装包信息
 */
public class ApkUtil {

    /** 是否为可调试（debug）包 */
    public static boolean isAppInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
