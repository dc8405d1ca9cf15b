package com.app.zsha.oa.attendance.bean

/**
 * Marker type only; implementers have no members to provide.
 */
interface OAAttendanceMemberOrDepartment {
}
