/*
 * Each button keeps its current order in its tag and its chosen state in isSelected.
 */
package com.app.zsha.utils;

import android.content.Context;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两个排序按钮（创建时间、更新时间）：点中的一个选中，再点一次在降序、升序间切换。返回两个排序值，
 * mode 1 时第一个为所选顺序、mode 2 时第二个为所选顺序，另一个为空
 */
public class Get2TextviewViewStatuListString {

    public static List<String> setLayoutStatu(Context context, TextView selected, TextView other, int mode) {
        // The first tap, or a tap after the other button, gives "desc"; tapping the same button
        // again flips it to "asc", then back to "desc". A mode other than 1 or 2 returns two empty
        // strings.
        String order = selected.isSelected() && "desc".equals(selected.getTag()) ? "asc" : "desc";
        selected.setTag(order);
        selected.setSelected(true);
        other.setSelected(false);
        other.setTag(null);
        List<String> list = new ArrayList<>();
        list.add(mode == 1 ? order : "");
        list.add(mode == 2 ? order : "");
        return list;
    }
}
