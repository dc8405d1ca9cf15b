/*
 * Loads the charge history index for the current session and delivers it to a listener as one
 * AllChargeHistory object. getAllChargeHistory posts only the stored token. onResponse parses the
 * reply with HttpBiz.parse, and onFailure forwards the message and response code.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.AllChargeHistory
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetAllChargeHistoryIndexBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun getAllChargeHistory() {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
        } catch (ex: JSONException) {
            LogUtil.error(GetAllChargeHistoryIndexBiz::class.java, ex.message)
        }
        doOInPost("api/wuye/getAllChargeHistoryIndex", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null reply ends here without calling the listener. An empty but non-null string still
        // goes on to parsing.
        if(response == null){
            return
        }
        if (mCallBackListener != null) {
            // The parse result is cast to AllChargeHistory before it reaches the listener.
            mCallBackListener!!.onSuccess(HttpBiz.parse(response,AllChargeHistory::class.java) as AllChargeHistory)
        }
    }


    interface CallBackListener{
        fun onSuccess(allCharge: AllChargeHistory?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
