/*
 * Saves the approval flow configuration for one flow type and set type. request posts the stored
 * token, the company id, both ids and the serialized flow_confs. The raw reply or failure goes
 * straight to the listener.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class SetFlowConfBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    /**
     * flow_set_type comes first here, which is the reverse of SelFlowConfBiz.request. flowConfs is
     * sent as a plain string value, not as a nested JSON array.
     */
    public fun request(flow_set_type: Int, flow_type_id: Int, flowConfs: String) {
        var `object` = JSONObject()
        try {
            var daoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.currentTokenInfo)
            `object`.put("company_id", daoSharedPreferences.companyId)
            // An empty flowConfs leaves the key out entirely instead of sending an empty string.
            if (!TextUtils.isEmpty(flowConfs))
                `object`.put("flow_confs", flowConfs)
            `object`.put("flow_set_type", flow_set_type)
            `object`.put("flow_type_id", flow_type_id)
        } catch (e: JSONException) {
            LogUtil.error(SetFlowConfBiz::class.java, e.message)
        }
        doOInPost("member/approve/setFlowConf", `object`)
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
