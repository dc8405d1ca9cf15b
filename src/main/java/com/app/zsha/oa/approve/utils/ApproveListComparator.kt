/*
 * Orders approval entries so a larger is_new comes first, then a larger new_read, then a larger
 * level_status, then a larger time; entries equal on all four compare as 0.
 */
package com.app.zsha.oa.approve.utils

import com.app.zsha.oa.bean.ApproveListBean

import java.util.Comparator

class ApproveListComparator : Comparator<ApproveListBean> {
    override fun compare(p1: ApproveListBean, p2: ApproveListBean): Int {
        val isNewC = p1.is_new.compareTo(p2.is_new)
        val readNewC = p1.new_read.compareTo(p2.new_read)
        // p1 goes first when its is_new is the larger one; new_read decides only when is_new ties.
        if (isNewC != 0) {
            return if (isNewC > 0) -1 else 1
        }
        if (readNewC != 0) {
            return if (readNewC > 0) -1 else 1
        }
        // Both values tie here, so this check always passes; when p1 has the smaller level_status
        // the code falls through to the final return 1 and places p1 after p2.
        if (isNewC == 0 && readNewC == 0) {
            if (p1.level_status > p2.level_status) {
                return -1
            } else if (p1.level_status == p2.level_status) {
                //从大到小排序
                if (p1.time.compareTo(p2.time) > 0) {
                    return -1
                }
                if (p1.time.compareTo(p2.time) == 0) {
                    return 0
                }
                return 1

            }
        }
        return 1

    }


}
