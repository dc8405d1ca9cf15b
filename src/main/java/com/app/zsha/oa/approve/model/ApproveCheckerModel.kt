/*
 * A selectable option: a fixed display name plus a mutable checked flag.
 */
package com.app.zsha.oa.approve.model

data class ApproveCheckerModel(
    val name: String,
    var isCheck: Boolean,
)
