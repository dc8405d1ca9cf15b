/*
 * Posts the current session token alone to the doNotChargeNotify endpoint and reports the outcome
 * to a listener. onResponse passes the raw reply string through, and onFailure passes the message
 * and response code.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class DoNotChargeNotifyBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * Takes no arguments, so key is the only field in the body. If that put throws, the error is
     * logged and an empty body is still posted.
     */
    fun request() {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
        } catch (ex: JSONException) {
            LogUtil.error(DoNotChargeNotifyBiz::class.java, ex.message)
        }

        doOInPost("api/wuye/doNotChargeNotify", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess(response)
        }
    }

    interface CallBackListener{
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
