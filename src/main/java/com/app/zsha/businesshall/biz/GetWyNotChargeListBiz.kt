/*
 * Fetches the not-charge list for the stored token and delivers it as a single PropertyNotPayment
 * object. getNotChargeList sends only the token. onResponse ignores null replies and otherwise
 * parses the reply with HttpBiz.parse, but only when a listener is set, then passes the object on.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.PropertyNotPayment
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetWyNotChargeListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun getNotChargeList() {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            // The token is the only field in the body, so the request carries no paging or filter
            // values.
            jsonObject.put("key", prefs.currentTokenInfo)
        } catch (e: JSONException) {
            LogUtil.error(GetWyNotChargeListBiz::class.java, e.message)
        }

        doOInPost("api/wuye/getWyNotChargeList", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (response == null){
            return
        }
        if (mCallBackListener != null) {
            // If parse returns null, the non-null cast throws before onSuccess is reached.
            val info = parse(response, PropertyNotPayment::class.java) as PropertyNotPayment

            mCallBackListener?.onSuccess(info)
        }
    }

    interface CallBackListener {
        fun onSuccess(bean: PropertyNotPayment)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
