/*
 * Orders contacts by the first letter of the pinyin spelling of their names, so a sorted list
 * groups names alphabetically.
 */
package com.app.zsha.oa.util;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.widget.PingYinUtil;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CommunicationUser> {

    @Override
    public int compare(CommunicationUser o1, CommunicationUser o2) {
        String str1 = "";
        // Null contacts, null names and one-character names all keep the empty key, which sorts
        // before any letter.
        if (o1 != null && o1.getName() != null && o1.getName().length() > 1) {
            str1 = PingYinUtil.converterToFirstSpell(o1.getName()).substring(0, 1);
        }
        String str2 = "";
        if (o2 != null && o2.getName() != null && o2.getName().length() > 1) {
            str2 = PingYinUtil.converterToFirstSpell(o2.getName()).substring(0, 1);
        }
        return str1.compareTo(str2);
    }
}
