/*
 * Fetches the visit info for one id from getVisitInfo, paged by size and num, and delivers it
 * parsed as OAVisitorUserInfoBean; failures go to onFail with their message and code. mListener
 * must be set before request, since the callbacks do nothing without it.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorUserInfoBean
import org.json.JSONException
import org.json.JSONObject

class OAMyVisitorUserInfoBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null
    fun request(id: String?, size: Int, num: Int) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null id makes put leave the id key out of the body.
            jsonObject.put("id", id)
            jsonObject.put("pagesize", size)
            jsonObject.put("page", num)
            doOInPost("api/wuye/getVisitInfo", jsonObject)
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
        val bean = HttpBiz.parse(response, OAVisitorUserInfoBean::class.java) as OAVisitorUserInfoBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(bean: OAVisitorUserInfoBean)
    }
}
