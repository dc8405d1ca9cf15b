/*
 * Fetches a page of the manager list from Api/Wuye/managerList and gives the parsed
 * ComplainAndReportCustomerListBean, or the failure, to the listener. Three request overloads
 * chain into one another. Each shorter form fills in defaults: page 0 and then company scoping
 * switched on.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.bean.zuanshi.ComplainAndReportCustomerListBean
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 *
 * package:管理人列表
 */
class ComplainAndReportCustomerListBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter
    /**
     * For example, request(10) becomes request(0, 10), then request(0, 10, true), posting page 0,
     * pagesize 10 and company_id.
     */
    fun request(size: Int) {
        request(0, size)
    }

    fun request(page: Int, size: Int) {
        request(page, size, true)
    }

    fun request(page: Int, size: Int, isNeedCompanyId: Boolean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            // Passing false leaves company_id out of the body; the token, page and pagesize are
            // always sent.
            if (isNeedCompanyId) {
                jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
            }
            jsonObject.put("page", page)
            jsonObject.put("pagesize", size)
            doOInPost("Api/Wuye/managerList", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            // requestCode is not checked, so every reply is parsed as the list bean.
            val result = HttpBiz.parse<ComplainAndReportCustomerListBean>(response, ComplainAndReportCustomerListBean::class.java)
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

        fun onSuccess(bean: ComplainAndReportCustomerListBean?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
