/*
 * Posts the approval id and paging values, together with the stored token and company id, to the
 * reback-list path and forwards the outcome to one listener. Both callbacks drop the request code.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * 审批单的退回记录（流程图流向），原样交回数组
 */
class GetApproveRebackListBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    fun request(approveId: Int, page: Int, limit: Int) {
        val params = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.companyId)
            params.put("approve_id", approveId)
            params.put("page", page)
            params.put("limit", limit)
        } catch (e: JSONException) {
            LogUtil.error(GetApproveRebackListBiz::class.java, e.message)
        }
        doOInPost("member/approve/getApproveRebackList", params)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
