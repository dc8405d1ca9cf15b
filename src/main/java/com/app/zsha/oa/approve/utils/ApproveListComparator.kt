package com.app.zsha.oa.approve.utils

import com.app.zsha.oa.bean.ApproveListBean

import java.util.Comparator

class ApproveListComparator : Comparator<ApproveListBean> {
    override fun compare(p1: ApproveListBean, p2: ApproveListBean): Int {
        val isNewC = p1.is_new.compareTo(p2.is_new)
        val readNewC = p1.new_read.compareTo(p2.new_read)
        // p1 goes first whenever its is_new or its new_read is the larger one.
        if (isNewC != 0 && isNewC > 0 || readNewC != 0 && readNewC > 0) {
            return -1
        }
        // level_status and then time only decide when both flags tie, and higher values come
        // first.
        if (isNewC == 0 && readNewC == 0) {
            if (p1.level_status > p2.level_status) {
                return -1
            } else if (p1.level_status == p2.level_status) {
                //从大到小排序
                if (p1.time.compareTo(p2.time) > 0) {
                    return -1
                }
                return 1

            }
        }
        return 1

    }


}
