/*
 * Requests a keyword-filtered page of visitors from getVistorAllList and returns it to the
 * listener parsed as OAVisitorIndexBean; failures go to onFail with their message and code. The
 * body matches the history list request but has no year or month.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorIndexBean
import org.json.JSONException
import org.json.JSONObject

class OAVisitorIndexListBiz : HttpBiz() {

    var mListener: OnCallBackListener? = null
    var type: Int? = null

    fun request(keyword: String?, size: Int, num: Int, company_id: String?) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null keyword makes put drop the keywords key, so no filter is sent.
            jsonObject.put("keywords", keyword)
            // size goes out as pagesize and num as page, unchecked.
            jsonObject.put("pagesize", size)
            jsonObject.put("page", num)
            doOInPost("api/wuye/getVistorAllList", jsonObject)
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
        val bean = HttpBiz.parse(response, OAVisitorIndexBean::class.java) as OAVisitorIndexBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(beans: OAVisitorIndexBean)
    }
}
