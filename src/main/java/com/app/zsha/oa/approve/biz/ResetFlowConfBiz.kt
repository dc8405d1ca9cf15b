/*
 * Asks the server to reset the approval flow configuration of one flow type for the current
 * company, posting the stored token, the company id and flow_type_id.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class ResetFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    fun request(flow_type_id: Int) {
        var `object` = JSONObject()
        try {
            var daoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.currentTokenInfo)
            `object`.put("company_id", daoSharedPreferences.companyId)
            `object`.put("flow_type_id", flow_type_id)
        } catch (e: JSONException) {
            LogUtil.error(ResetFlowConfBiz::class.java, e.message)
        }
        // If a put above throws, the catch only logs and the request is still posted without that
        // field.
        doOInPost("member/approve/resetFlowConf", `object`)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The raw response, which may be null, is passed on unparsed. Failures from HttpBiz go to
        // onFailure without the request code.
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
