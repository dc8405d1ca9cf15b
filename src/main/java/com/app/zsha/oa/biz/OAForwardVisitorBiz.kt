/*
 * Posts an end time, a company id and a car-seat-control flag to addVistorTransfer, then reports
 * to mListener either the reply parsed as OAAddVisitorBean or the failure message and code. It
 * uses the same result type as adding a visitor, but sends no visitor details, only the token code
 * and these three fields.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAAddVisitorBean
import org.json.JSONException
import org.json.JSONObject

class OAForwardVisitorBiz : HttpBiz() {


    var mListener: OnCallBackListener? = null
    fun request(time: String, company_id: String, is_car_seat_control: Int) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // The time argument goes out under the name end_time.
            jsonObject.put("end_time", time)
            jsonObject.put("company_id", company_id)
            jsonObject.put("is_car_seat_control", is_car_seat_control)
            doOInPost("api/wuye/addVistorTransfer", jsonObject)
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
        val bean = HttpBiz.parse(response, OAAddVisitorBean::class.java) as OAAddVisitorBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onSuccess(bean: OAAddVisitorBean)
        fun onFail(msg: String?, responseCode: Int)
    }
}
