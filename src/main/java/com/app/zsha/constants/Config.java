/*
 * Reads the cached area code from SPUtils under "local_code", or an empty string when none is
 * stored.
 */
package com.app.zsha.constants;

import android.content.Context;

import com.app.zsha.db.SPUtils;

/**
 * 拨号设置：缓存的本地区号（拨打不足 11 位的固话时加在号码前）
 */
public class Config {

    public static String getCaCheLocalCode(Context context) {
        return (String) SPUtils.get(context, "local_code", "");
    }
}
