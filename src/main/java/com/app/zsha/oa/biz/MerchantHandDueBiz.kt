/*
 * Posts an id with the stored token code to the handDue endpoint and passes the raw reply string,
 * or the failure message and code, to an optional listener. Set the listener before calling
 * request, either through mListener or the MerchantHandDueBiz method. With no listener, both
 * callbacks do nothing.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class MerchantHandDueBiz : HttpBiz() {

    var mListener: OnCallBackListener? = null

    fun MerchantHandDueBiz(listener: OnCallBackListener?) {
        this.mListener = listener
    }

    fun request(mid: String?) {
        val `object` = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null mid makes JSONObject.put leave the id key out rather than send a null value.
            `object`.put("id", mid)
            doOInPost("api/wuye/handDue", `object`)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            mListener?.onGetSuccess(response)
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onGetFail(msg, responseCode)
        }

    }

    interface OnCallBackListener {
        fun onGetSuccess(msg: String?)

        fun onGetFail(msg: String?, responseCode: Int)
    }

}
