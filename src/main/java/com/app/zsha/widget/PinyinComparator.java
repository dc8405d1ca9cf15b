package com.app.zsha.widget;

/**
 * 联系人按姓名拼音首字母排序，与 com.app.zsha.oa.util.PinyinComparator 相同
 */
public class PinyinComparator extends com.app.zsha.oa.util.PinyinComparator {
}
