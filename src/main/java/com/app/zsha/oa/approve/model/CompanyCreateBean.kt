/*
 * Three nullable strings; member_id is a String here.
 */
package com.app.zsha.oa.approve.model

/**
 * 公司创始人（审批流兜底的最后审批人）
 */
class CompanyCreateBean {
    var avatar: String? = null
    var name: String? = null
    var member_id: String? = null
}
