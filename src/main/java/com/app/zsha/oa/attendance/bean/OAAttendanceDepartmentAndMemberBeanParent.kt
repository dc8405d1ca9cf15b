/*
 * Declares an empty interface in the attendance bean package, with no members.
 */
package com.app.zsha.oa.attendance.bean

interface OAAttendanceDepartmentAndMemberBeanParent
