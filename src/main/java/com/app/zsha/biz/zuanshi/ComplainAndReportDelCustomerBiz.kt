/*
 * Removes a manager entry by id through Api/Wuye/delManager. It sends only the saved token and
 * that id, and reports a bare success or the failure message and code to its listener.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * package:客户/管理人 删除成员
 */
class ComplainAndReportDelCustomerBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    fun request(id: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            // Unlike the add call, no company_id is sent; the entry is named by id alone.
            jsonObject.put("id", id)
            doOInPost("Api/Wuye/delManager", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    /**
     * The reply is not parsed; any response reaching this hook is reported as success.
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
