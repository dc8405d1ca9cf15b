/*
 * Gson-mapped wrapper for the "sign_rule" array; stays null when absent.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class ListClassInfo(@SerializedName("sign_rule")
                         var sign_rule: ArrayList<ClassInfo>? = null)
