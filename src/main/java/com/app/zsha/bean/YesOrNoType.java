/*
 * Maps a yes/no flag to the ints 1 and 0, and tests raw values against YES.
 */
package com.app.zsha.bean;

import android.text.TextUtils;

public enum YesOrNoType {
    YES(1),
    NO(0);

    private int value;

    YesOrNoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static final boolean isYes(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Text that is not a number, such as "yes", makes Integer.valueOf throw
        // NumberFormatException. "1" gives true and "0" gives false.
        int typeInt = Integer.valueOf(type);
        return isYes(typeInt);
    }

    public static final boolean isYes(int type) {
        return YES.getValue() == type;
    }
}
