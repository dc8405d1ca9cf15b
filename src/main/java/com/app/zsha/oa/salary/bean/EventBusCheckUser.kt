package com.app.zsha.oa.salary.bean

//勾选用户
data class EventBusCheckUser(
        val memberId: Int,
        val isCheck: Boolean)//勾选的
