/*
 * Picks a display name from a real name and a nickname. For yourself the nickname comes first, for
 * others it is "nickname(name)", and in the roster the name comes first. An empty value falls back
 * to the other field or to "". showName treats the person as yourself when memberId matches the
 * stored user's member_id.
 */
package com.app.zsha.utils;

import android.text.TextUtils;

import com.app.zsha.db.DaoSharedPreferences;

/**
 * 名称显示规则：他人显示 "昵称(姓名)"，缺一项时显示另一项
 */
public class NameShowUtil {

    public static String showOthersName(String name, String nickname) {
        if (TextUtils.isEmpty(name)) {
            return nickname == null ? "" : nickname;
        }
        if (TextUtils.isEmpty(nickname) || nickname.equals(name)) {
            return name;
        }
        // Name "Li" with nickname "Lee" gives "Lee(Li)", while nickname "Li" gives just "Li".
        return nickname + "(" + name + ")";
    }

    /** 通讯录：有姓名显示姓名，否则显示昵称 */
    public static String showRosterOthersName(String name, String nickname) {
        return TextUtils.isEmpty(name) ? (nickname == null ? "" : nickname) : name;
    }

    /** 自己：有昵称显示昵称，否则显示姓名 */
    public static String showSelfName(String name, String nickname) {
        return TextUtils.isEmpty(nickname) ? (name == null ? "" : name) : nickname;
    }

    public static String showName(String memberId, String name, String nickname) {
        // A null memberId or no stored user counts as someone else.
        if (memberId != null && DaoSharedPreferences.getInstance().getUserInfo() != null
                && memberId.equals(DaoSharedPreferences.getInstance().getUserInfo().member_id)) {
            return showSelfName(name, nickname);
        }
        return showOthersName(name, nickname);
    }
}
