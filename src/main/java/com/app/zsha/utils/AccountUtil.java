package com.app.zsha.utils;

import com.app.library.utils.CommonUtil;

/**
 * Checks on what a user types as an account.
 */
public class AccountUtil {

    public static boolean isTel(String account) {
        return CommonUtil.isMobile(account);
    }
}
