/*
 * Orders SortModel items by letter: "@" comes before every other letter, "#" after every other
 * letter, and the remaining letters use String.compareTo.
 */
package com.app.zsha.group.widget;

import com.app.zsha.group.entity.SortModel;

import java.util.Comparator;

/**
 * 字母排序："@" 排最前，"#" 排最后
 */

public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel lhs, SortModel rhs) {
        if (lhs.letter.equals(rhs.letter)) {
            return 0;
        }
        if (lhs.letter.equals("@")
                || rhs.letter.equals("#")) {
            return -1;
        } else if (lhs.letter.equals("#")
                || rhs.letter.equals("@")) {
            return 1;
        } else {
            return lhs.letter.compareTo(rhs.letter);
        }
    }
}
