/*
 * Immutable event value holding a nullable member id; equality compares that id.
 */
package com.app.zsha.oa.salary.event

data class RefreshMemberSalaryEvent(val memberId: String?)
