/*
 * Holds one application's id, person, avatar, company, time and status as nullable strings, each
 * null until set.
 */
package com.app.zsha.oa.hr.bean

class ApplyForInfo {
    var id: String? = null
    var name: String? = null
    var avatar: String? = null
    var company_name: String? = null
    var add_time: String? = null
    var apply_status: String? = null
}
