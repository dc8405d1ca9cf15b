package com.app.zsha.oa.accesscontrol.event

import com.app.zsha.bean.zuanshi.OAAccessClassBean

/**
 * to fresh entrance class list.
 */
data class RefreshEntranceClassListEvent(var clzes: List<OAAccessClassBean>)
