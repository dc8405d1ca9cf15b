/*
 * Passes the day's sign list, which may be null, straight to the onSuccess callback without
 * changing it.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.attendance.bean.SignList

/**
 * description: 获取今日签到列表信息成功回调
 */
internal class DaySignListSuccess(private val onSuccess: (SignList?) -> Unit) : (SignList?) -> Unit {
    override fun invoke(list: SignList?) {
        onSuccess.invoke(list)
    }
}
