/*
 * Creates a new record of the given type with content text and an optional picture list for the
 * current company. It posts to Api/Wuye/addRepairs and tells the listener only whether the post
 * succeeded or failed.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportCreateBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    fun request(type: Int, content: String, pics: List<String>) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
            jsonObject.put("type", type)
            jsonObject.put("content", content)
            val jsonArray = JSONArray()
            // pics goes into the body only when the list is non-empty; an empty list leaves out
            // the pics key entirely rather than sending an empty array.
            if (pics.isNotEmpty()) {
                // Order is preserved, so a list of two paths becomes a two-element JSON array in
                // the same order.
                for (i in pics.indices) {
                    jsonArray.put(pics[i])
                }
                jsonObject.put("pics", jsonArray)
            }
            doOInPost("Api/Wuye/addRepairs", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    /**
     * The reply body is not read; reaching this hook is reported as a plain success.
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
