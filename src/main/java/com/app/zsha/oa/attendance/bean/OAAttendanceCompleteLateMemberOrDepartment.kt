/*
 * Empty marker interface implemented by both the late-member and late-department beans.
 */
package com.app.zsha.oa.attendance.bean

interface OAAttendanceCompleteLateMemberOrDepartment{

}
