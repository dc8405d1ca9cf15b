/*
 * Orders contacts by their letter field. A null letter counts as empty, "@" sorts first and "#"
 * sorts last.
 */
package com.app.zsha.oa.widget;

import com.app.zsha.oa.bean.NewRosterPeopleSortModel;

import java.util.Comparator;

/**
 * 通讯录按首字母排序："@" 最前，"#" 最后
 */
public class RosterPeoplePinyinComparator implements Comparator<NewRosterPeopleSortModel> {

    @Override
    public int compare(NewRosterPeopleSortModel o1, NewRosterPeopleSortModel o2) {
        String l1 = o1.letter == null ? "" : o1.letter;
        String l2 = o2.letter == null ? "" : o2.letter;
        if (l1.equals(l2)) {
            return 0;
        }
        // "@" on the left or "#" on the right gives -1, so "@" against "#" gives -1.
        if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        }
        if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        }
        // Remaining letters compare by UTF-16 code, for example "C" before "D".
        return l1.compareTo(l2);
    }
}
