package com.app.zsha.oa.visitor.bean

data class ShareDialogBean(var url: String? = null, var title: String? = null, var content: String? = null)
