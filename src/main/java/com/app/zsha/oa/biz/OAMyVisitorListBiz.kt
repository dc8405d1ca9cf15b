/*
 * Requests one page from getVistorList, with the caller identified only by the token code, and
 * hands the reply parsed as OAMyVisitorBean to the listener. A failure reaches onFail with its
 * message and code. mListener must be set before request, since both callbacks do nothing without
 * it.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAMyVisitorBean
import org.json.JSONException
import org.json.JSONObject

class OAMyVisitorListBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null
    fun request(keyword: String?, size: Int, num: Int) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // size goes out as pagesize and num as page, so 20 and 1 send pagesize 20 and page 1.
            jsonObject.put("pagesize", size)
            jsonObject.put("page", num)
            doOInPost("api/wuye/getVistorList", jsonObject)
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
        val bean = HttpBiz.parse(response, OAMyVisitorBean::class.java) as OAMyVisitorBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(bean: OAMyVisitorBean)
    }
}
