/*
 * Attaches a task to a repair record: request posts the token, the company id, the record id and
 * the task id to Api/Wuye/addRepairs_task. The constructor's listener then receives a plain
 * success or the failure message and code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportTaskBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listenter
    }

    fun request(complainId: String, task_id: String) {
        val `object` = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            `object`.put("key", instance.currentTokenInfo)
            `object`.put("company_id", instance.companyId)
            // The caller's complainId goes out under the key id, which is the same key the other
            // repair calls use for the record id.
            `object`.put("id", complainId)
            `object`.put("task_id", task_id)
            doOInPost("Api/Wuye/addRepairs_task", `object`)
        } catch (e: JSONException) {
        }

    }

    /**
     * The response content is ignored, so every reply is reported as success whatever it holds.
     */
    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    interface CallBackListener {
        fun onSuccess()
        fun onFailure(msg: String?, responseCode: Int)
    }
}
