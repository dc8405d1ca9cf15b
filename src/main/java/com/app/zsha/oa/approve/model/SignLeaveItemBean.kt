/*
 * Flat mutable row whose snake_case property names match the response keys directly, so it needs
 * no mapping annotations; every value, times included, is a nullable string.
 */
package com.app.zsha.oa.approve.model

/**
 * 请假记录的一行（由请假列表的每张审批单展开而来）
 */
class SignLeaveItemBean {
    var id: String? = null
    var status: String? = null
    var leave_title: String? = null
    var leave_avatar: String? = null
    var leave_dep_name: String? = null
    var leave_name: String? = null
    var leave_create_time: String? = null
    var leave_start_time: String? = null
    var leave_end_time: String? = null
    var leave_time: String? = null
}
