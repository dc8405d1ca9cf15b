/*
 * Holds a url, title and content for sharing, each empty by default.
 */
package com.app.zsha.oa.visitor.bean

data class ShareDialogBean(var url: String = "", var title: String = "", var content: String = "")
