/*
 * Loads one detail record by id from the City/Nearby endpoint and delivers it through onGetSuccess
 * or onGetFail. The listener can be assigned directly or through MerchantsDetailBiz, which is an
 * ordinary method rather than a constructor and has to run before the reply arrives.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.MerchantsQYTDetailBean
import org.json.JSONException
import org.json.JSONObject

class QYTMerchantsDetailBiz : HttpBiz() {

    var mListener: OnCallBackListener? = null

    /**
     * Only assigns mListener and sends nothing, so request must still be called afterward.
     */
    fun MerchantsDetailBiz(l: OnCallBackListener) {
        this.mListener = l
    }

    fun request(mid: String) {
        val jo = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jo.put("key", instance!!.getCurrentTokenCode())
            jo.put("id", mid)
            doOInPost("City/Nearby/getNewsInfo", jo)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String, requestCode: Int) {
        // Parsing is skipped when no listener is set. A null result reaches onGetSuccess.
        if (null != mListener) {
            val userInfo = parse(response, MerchantsQYTDetailBean::class.java)
            mListener!!.onGetSuccess(userInfo)
        }
    }

    override fun onFailure(msg: String, errorNo: Int, requestCode: Int) {
        if (null != mListener) {
            mListener!!.onGetFail(msg, errorNo)
        }
    }

    interface OnCallBackListener {
        /**
         * The bean is nullable because parse's result is passed on without a cast.
         */
        fun onGetSuccess(userInfo: MerchantsQYTDetailBean?)

        fun onGetFail(msg: String?, errorNo: Int)
    }
}
