/*
 * Posts a cancel request for the approval id along with the stored token and company id, then
 * reports the outcome through callBack. Each call builds a new HttpBiz subclass and fires it at
 * once through send(); the receiver biz is not used.
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.HttpUrlConstants
import com.app.zsha.oa.biz.OAApproveDetailsBiz
import org.json.JSONObject

/**
 * 撤销审批流程：callBack 收到是否撤销成功
 */
fun OAApproveDetailsBiz.changeFlowCancel(id: String?, callBack: (Boolean) -> Unit) {
    object : HttpBiz() {
        fun send() {
            val preferences = DaoSharedPreferences.getInstance()
            doOInPost(HttpUrlConstants.APPROVE_CANCALFLOW, JSONObject().put("key", preferences.currentTokenInfo)
                    .put("company_id", preferences.companyId).put("id", id))
        }

        /**
         * The result text is never read, so any delivered response reports true.
         */
        override fun onResponse(result: String?, requestCode: Int) = callBack(true)

        override fun onFailure(message: String?, errorCode: Int, requestCode: Int) = callBack(false)
    }.send()
}
