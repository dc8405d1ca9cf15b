/*
 * Installed version code, read through UpdateManager.getVersionCode.
 */
package com.app.zsha.utils;

import android.content.Context;

/**
 * 已安装应用的版本号
 */
public class PackageUtils {

    public static int getVersionCode(Context context) {
        return UpdateManager.getVersionCode(context);
    }
}
