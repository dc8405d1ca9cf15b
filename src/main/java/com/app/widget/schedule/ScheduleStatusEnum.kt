package com.app.widget.schedule

/**
 * enable is mutable on a singleton constant, so a change is seen everywhere the constant is used.
 */
enum class ScheduleStatusEnum(val status: Int, var enable: Boolean = false) {
    SIGN_UN(0),//未到岗
    SIGN_IN(1),//正常
    SIGN_UN_LATER(2),//迟到
    SIGN_EARLY(3),//早退
    SIGN_FORGET(4),//补签
    SIGN_UN_LEAVE(5),//旷工
    SIGN_NULL(6),//无记录
    SIGN_EXCEPTION(7),//异常
    SIGN_RECHECK(8),//复核
    SIGN_OUT_WORK(9),//外勤
    SIGN_BUSINESS(10),//出差
    SIGN_IN_LATER(21),//未超过
    SIGN_IN_LEAVE(51),//请假
    SIGN_OVERTIME(101),//加班
    SIGN_EXCHANGE(102),//调休
    SIGN_HISTORY(-100),//历史
    SIGN_FUTURE_WORK(100),//未来
    SIGN_REST(300),//未排班
    OTHER(-1)//其他
}
