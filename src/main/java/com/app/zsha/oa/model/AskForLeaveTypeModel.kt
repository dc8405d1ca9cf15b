/*
 * Immutable leave-type entry holding an id, a name and a time string.
 */
package com.app.zsha.oa.model

data class AskForLeaveTypeModel(
        val id:Int,
        val name:String,
        val time:String
)
