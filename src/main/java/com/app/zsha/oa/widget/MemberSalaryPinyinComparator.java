/*
 * Orders salary members by their letter group. A null letter counts as empty, "@" sorts first and
 * "#" sorts last.
 */
package com.app.zsha.oa.widget;

import com.app.zsha.oa.workorder.bean.MemberSalaryManagerBean;

import java.util.Comparator;

/**
 * 成员薪资列表按首字母排序："@" 最前，"#" 最后
 */
public class MemberSalaryPinyinComparator implements Comparator<MemberSalaryManagerBean> {

    @Override
    public int compare(MemberSalaryManagerBean o1, MemberSalaryManagerBean o2) {
        String l1 = o1.getLetter() == null ? "" : o1.getLetter();
        String l2 = o2.getLetter() == null ? "" : o2.getLetter();
        if (l1.equals(l2)) {
            return 0;
        }
        // Either side's marker decides. "@" against "A" gives -1, while "#" against "@" falls
        // through to the next check and gives 1.
        if ("@".equals(l1) || "#".equals(l2)) {
            return -1;
        }
        if ("#".equals(l1) || "@".equals(l2)) {
            return 1;
        }
        // Other letters compare by UTF-16 code, so "A" comes before "B".
        return l1.compareTo(l2);
    }
}
