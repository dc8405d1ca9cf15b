/*
 * Posts the token code and a company id to getVistorIndex. The reply, parsed as
 * OAVisitorAccessBean, goes to mListener's onSuccess, and a failure's message and code go to
 * onFail. Nothing is reported while mListener is null.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorAccessBean
import org.json.JSONException
import org.json.JSONObject

class OAVisitorAccessListBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null

    fun request(company_id: String?) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences =
                DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null company_id makes put omit the key, so the body then carries only key.
            jsonObject.put("company_id", company_id)
            doOInPost("api/wuye/getVistorIndex", jsonObject)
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
        val bean = HttpBiz.parse(response, OAVisitorAccessBean::class.java) as OAVisitorAccessBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(bean: OAVisitorAccessBean)
    }
}
