/*
 * Sorts members ascending by firstPinYin; both members and their firstPinYin must be non-null.
 */
package com.app.zsha.oa.approve.utils

import com.app.zsha.oa.approve.model.MemberModel

import java.util.Comparator

class PinyinComparator : Comparator<MemberModel> {
    override fun compare(p0: MemberModel?, p1: MemberModel?): Int {
        //升序
        return p0?.firstPinYin?.compareTo(p1?.firstPinYin!!)!!
    }
}
