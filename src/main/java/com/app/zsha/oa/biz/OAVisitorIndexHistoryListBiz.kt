/*
 * Requests a page of visitor history for a given year and month from getVistorHistoryAllList,
 * filtered by keyword, and passes the reply parsed as OAVisitorIndexHistoryBean to the listener.
 * Failures go to onFail with their message and code. mListener has to be set before request for
 * either callback to run.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorIndexHistoryBean
import org.json.JSONException
import org.json.JSONObject

class OAVisitorIndexHistoryListBiz : HttpBiz() {

    var mListener: OAVisitorIndexHistoryListBiz.OnCallBackListener? = null
    var type: Int? = null

    fun request(keyword: String?, year: String, month: String, size: Int, num: Int, company_id: String?) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null keyword makes put drop the keywords key.
            jsonObject.put("keywords", keyword)
            jsonObject.put("pagesize", size)
            jsonObject.put("page", num)
            // year and month are strings sent unchanged, and no format or range is checked here.
            jsonObject.put("year", year)
            jsonObject.put("month", month)
            doOInPost("api/wuye/getVistorHistoryAllList", jsonObject)
        } catch (e: JSONException) {

        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onFail(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is parsed before the listener check, so parsing runs even with no listener.
        val bean = HttpBiz.parse(response, OAVisitorIndexHistoryBean::class.java) as OAVisitorIndexHistoryBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(beans: OAVisitorIndexHistoryBean?)
    }
}
