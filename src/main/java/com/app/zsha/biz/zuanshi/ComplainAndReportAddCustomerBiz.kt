/*
 * Adds a member as a manager of the current company. request builds a JSON body from the saved
 * token, the company id and the given member id, then posts it. The HttpBiz response hooks hand
 * either a parsed ComplainAndReportCustomerBean or the error message and code to the single
 * listener given at construction.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerBean
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * package:客户/管理人  添加成员
 */
class ComplainAndReportAddCustomerBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    fun request(member_id: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
            jsonObject.put("member_id", member_id)
            // If any put throws JSONException, nothing is posted and the listener is never called.
            doOInPost("Api/Wuye/addManager", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            // requestCode is not consulted, so every reply reaching this hook is parsed as this
            // bean.
            val result = HttpBiz.parse<ComplainAndReportCustomerBean>(response, ComplainAndReportCustomerBean::class.java)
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

        fun onSuccess(bean: ComplainAndReportCustomerBean?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
