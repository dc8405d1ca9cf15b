/*
 * Pushes a repair record's information: request reads the token and company id from
 * DaoSharedPreferences and posts them with the record id to Api/Wuye/pushRepairs_info. The
 * listener set in the constructor learns only of success, or of a failure message and code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportPushBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listenter
    }

    fun request(id: String) {
        val `object` = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            `object`.put("key", instance.currentTokenInfo)
            `object`.put("company_id", instance.companyId)
            `object`.put("id", id)
            doOInPost("Api/Wuye/pushRepairs_info", `object`)
        } catch (e: JSONException) {
        }

    }

    /**
     * Success carries no data because the response body is never read.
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
