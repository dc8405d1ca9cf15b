/*
 * Pairs a company with a user, and can be written with Java serialization.
 */
package com.app.zsha.oa.salary.bean

import java.io.Serializable

data class OaScheduleCompanyBean(
    var companyId:String?,
    var companyName:String?,
    var userId:String?,
    var userName:String?,
    var avatar:String?
): Serializable
