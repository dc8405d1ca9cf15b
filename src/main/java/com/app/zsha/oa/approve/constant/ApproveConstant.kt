/*
 * String codes for the approval kinds, one constant per kind; the values are neither sequential
 * nor contiguous, so they can't stand for indexes.
 */
package com.app.zsha.oa.approve.constant

object ApproveConstant {
    /**
     * 请假
     */
    const val LEAVE = "1"
    /**
     * 外出
     */
    const val OUT = "11"
    /**
     * 加班
     */
    const val OVERTIME_WORK = "7"
    /**
     * 公出
     */
    const val OUT_WORK = "14"
    /**
     * 调休
     */
    const val EXCHANGE_REST = "8"
    /**
     * 补卡
     */
    const val RECHECK = "31"
    /**
     * 工作调换
     */
    const val EXCHANGE_WORK = "30"
}
