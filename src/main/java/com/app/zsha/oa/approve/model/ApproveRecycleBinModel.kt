/*
 * Every field is a nullable String that stays null unless filled, even numeric-looking ones such
 * as level and status.
 */
package com.app.zsha.oa.approve.model

/**
 * 审批回收站里的一张表单
 */
class ApproveRecycleBinModel {
    var id: String? = null
    var search_title: String? = null
    var avatar: String? = null
    var time: String? = null
    var level: String? = null
    var level_status: String? = null
    var status: String? = null
}
