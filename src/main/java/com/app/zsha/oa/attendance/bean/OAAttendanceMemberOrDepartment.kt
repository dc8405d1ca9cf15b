/*
 * Marker type with no members; implementers only inherit Java Serializable.
 */
package com.app.zsha.oa.attendance.bean

import java.io.Serializable

interface OAAttendanceMemberOrDepartment : Serializable {
}
