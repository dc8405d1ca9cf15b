/*
 * Mutable holder for one member row, in which every field is a nullable string that starts as
 * null.
 */
package com.app.zsha.oa.approve.model

/**
 * 职位成员列表的一行，按拼音首字母分组
 */
class MemberModel {
    var jobName: String? = null
    var memberId: String? = null
    var memberName: String? = null
    var avatar: String? = null
    var level: String? = null
    var pinYin: String? = null
    var firstPinYin: String? = null
}
