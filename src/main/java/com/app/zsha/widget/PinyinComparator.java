package com.app.zsha.widget;

import android.text.TextUtils;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.utils.NameShowUtil;

import java.util.Comparator;

/**
 * 联系人按显示名（NameShowUtil.showOthersName）拼音首字母排序，与各列表的字母分组一致
 */
public class PinyinComparator implements Comparator<CommunicationUser> {

    @Override
    public int compare(CommunicationUser o1, CommunicationUser o2) {
        return catalog(o1).compareTo(catalog(o2));
    }

    /** The letter a contact's row is shown under: its shown name's first pinyin letter, or "#". */
    public static String catalog(CommunicationUser user) {
        String name = NameShowUtil.showOthersName(user.getName(), user.getNickname());
        return TextUtils.isEmpty(name) ? "#" : PingYinUtil.converterToFirstSpell(name).substring(0, 1).toUpperCase();
    }
}
