/*
 * Posts content text against the record id given, scoped by the saved token and company id. It
 * then reports back to its listener with either a bare success call or the failure message and
 * code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportAddMomentBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    fun request(id: String ,content:String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
            jsonObject.put("id", id)
            jsonObject.put("content", content)
            // A JSONException while building the body skips the post and leaves the listener
            // uncalled.
            doOInPost("Api/Wuye/addRepairs_moment", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    /**
     * The reply body is neither parsed nor passed on; any response reaching this hook counts as
     * success.
     */
    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {

            if (mCallBackListener != null) {
                mCallBackListener!!.onSuccess()
            }
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            if (mCallBackListener != null) {
                mCallBackListener!!.onFailure(msg, responseCode)
            }
        }
    }

    interface CallBackListener {

        fun onSuccess()

        fun onFailure(msg: String?, responseCode: Int)
    }
}
