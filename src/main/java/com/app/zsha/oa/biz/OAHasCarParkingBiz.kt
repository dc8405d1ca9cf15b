/*
 * Requests the car seat list for a company from getCarSeatList, sending the token code and
 * company_id. The raw reply string goes to the listener without parsing, so callers decode it
 * themselves. Failures reach onFail with their message and code, and nothing is reported while
 * mListener is null.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class OAHasCarParkingBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null
    fun request(company_id: String) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            jsonObject.put("company_id", company_id)
            doOInPost("api/wuye/getCarSeatList", jsonObject)
        } catch (e: JSONException) {

        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onFail(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            mListener?.onSuccess(response)
        }
    }


    interface OnCallBackListener {
        fun onSuccess(response: String?)
        fun onFail(msg: String?, responseCode: Int)
    }
}
