/*
 * Requests the flow settings for one flow type id, sending the stored token and company id with
 * it. It relays the parsed ApproveSettingBean or the failure to the listener.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.ApproveSettingBean
import org.json.JSONException
import org.json.JSONObject

/**
 * 一种审批类型的流程配置
 */
class GetFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    fun request(flow_type_id: Int) {
        val params = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.companyId)
            params.put("flow_type_id", flow_type_id)
        } catch (e: JSONException) {
            // Logged only; the post still goes out with the fields put so far.
            LogUtil.error(GetFlowConfBiz::class.java, e.message)
        }
        // Each call sends one request; its answer arrives through onResponse below, and the
        // request code is ignored.
        doOInPost("member/approve/getFlowConf", params)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(parse(response, ApproveSettingBean::class.java))
    }

    interface CallBackListener {
        fun onSuccess(bean: ApproveSettingBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
