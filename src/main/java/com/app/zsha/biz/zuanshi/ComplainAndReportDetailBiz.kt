/*
 * Loads the details of one record by id from Api/Wuye/getRepairs_Info, using the saved token. The
 * reply is parsed into a ComplainAndReportDetailBean and passed to the listener, and failures go
 * through with their message and code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.bean.zuanshi.ComplainAndReportDetailBean
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportDetailBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    fun request(id:String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            jsonObject.put("id", id)
            // If a JSONException interrupts building the body, nothing is posted and neither
            // callback fires.
            doOInPost("Api/Wuye/getRepairs_Info", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            // requestCode is not consulted, so every reply is parsed as the detail bean.
            val result = HttpBiz.parse<ComplainAndReportDetailBean>(response, ComplainAndReportDetailBean::class.java)
            if (mCallBackListener != null) {
                mCallBackListener!!.onSuccess(result)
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

        /**
         * Declared non-null, unlike the nullable beans of the other list and add listeners in this
         * package.
         */
        fun onSuccess(bean: ComplainAndReportDetailBean)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
