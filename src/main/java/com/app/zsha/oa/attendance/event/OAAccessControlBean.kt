package com.app.zsha.oa.attendance.event

/**
 * 依据业务需求，返回门禁值
 */
data class OAAccessControlBean(
    var count_num:String,
    var list:List<OAAccessContrlListBean>
)
