package com.app.widget.attendance

/**
 * All codes are strings, so compare them with string equality, not as numbers.
 */
object AConstant {


    /**
     * 签到班次类型
     */
    /**
     * 上班签到
     */
    const val TYPE_WORK_ON = "1"

    /**
     * 签退
     */
    const val TYPE_WORK_OFF = "2"

    /**
     * 外出打卡记录
     */
    const val TYPE_WORK_OUT = "3"

    /**
     * 加班签到
     */
    const val TYPE_OVER_WORK_ON = "4"

    /**
     * 加班签退
     */
    const val TYPE_OVER_WORK_OFF = "5"


    /**
     * 签到状态
     */
    // 设置：未知状态
    const val STATUS_NULL_GROUP = "-1" // 区域为空

    /**
     * STATUS_UN_SIGN and STATUS_NULL both mean 未签到 with different codes, so a check for one never
     * matches the other.
     */
    const val STATUS_UN_SIGN = "0" // 未签到

    // 正常状态
    const val STATUS_NORMAL = "1" // 1 正常

    // 迟到
    const val STATUS_LATER = "2" // 迟到

    // 早退
    const val STATUS_EARLY = "3" // 早退

    // 缺卡
    const val STATUS_LOST = "4" // 缺卡

    // 假期
    const val STATUS_LEAVE = "5" // 假期

    const val STATUS_NULL = "6" // 未签到

    // 异常
    const val STATUS_EXCEPTION = "7" // 异常

    // 补卡
    const val STATUS_RECHECK = "8"

    // 外出
    const val STATUS_OUT_WORK = "9" // 外出

    // 出差
    const val STATUS_BUSINESS = "10" // 出差

    // 补休
    const val STATUS_EXCHANGE_REST = "11" // 补休

    // 补班
    const val STATUS_EXCHANGE_WORK = "12" // 补班

    // 加班
    const val STATUS_OVER_WORK = "13" // 加班

    // 休息日
    const val STATUS_REST = "200" // 休息日

    // 未来工作日
    const val STATUS_FUTURE_WORK = "100" // 未来工作日

    /**
     * The history, future and rest codes lie outside the 0–13 range of the normal sign statuses.
     */
    const val STATUS_HISTORY = "-100" // 历史工作日

    // 特定项目中的一种打卡状态
    const val STATUS_JIDONG_ATTENDANCE = "1000" // 考勤打卡


}
