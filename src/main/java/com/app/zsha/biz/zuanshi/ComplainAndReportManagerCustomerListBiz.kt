/*
 * Submits an evaluation for a repair record: request posts the session token, the integer
 * evaluation and the record id to Api/Wuye/addRepairs_evaluation. The listener given at
 * construction then hears either a success with no data or a failure message and code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportManagerCustomerListBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listenter
    }

    fun request(evaluation: Int, id: String) {
        val `object` = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            `object`.put("key", instance.currentTokenInfo)
            // The score goes into the body as a JSON number, not as a string.
            `object`.put("evaluation", evaluation)
            `object`.put("id", id)
            doOInPost("Api/Wuye/addRepairs_evaluation", `object`)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess()
        }
    }

    /**
     * The request code is dropped, and only the message and the response code reach the listener.
     */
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
