/*
 * Event carrying only a type string, with no other payload.
 */
package com.app.zsha.oa.salary.bean

data class EventBusMember(
        val type: String
)
