/*
 * Registers a visitor by posting name, phone, avatar, company, end time, planned time and a
 * car-seat-control flag to addVistor, adding a car number only when one is given. The reply is
 * parsed into OAAddVisitorBean and handed to onSuccess; a failure sends its message and code to
 * onFail. mListener has to be set before request for either callback to run.
 */
package com.app.zsha.oa.biz

import android.text.TextUtils
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAAddVisitorBean
import org.json.JSONException
import org.json.JSONObject

class OAAddVisitorBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null

    fun request(
        name: String, phone: String, time: String, company_id: String, img: String, is_car_seat_control: Int
        , plan_time: String, car_number: String
    ) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences =
                DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            jsonObject.put("name", name)
            jsonObject.put("phone", phone)
            // The time argument goes out under the name end_time, while plan_time keeps its own
            // name.
            jsonObject.put("end_time", time)
            jsonObject.put("avatar", img)
            jsonObject.put("company_id", company_id)
            jsonObject.put("is_car_seat_control", is_car_seat_control)
            jsonObject.put("plan_time", plan_time)

            // An empty plate leaves the car_number key out of the body entirely: "" sends nothing
            // for it, and any non-empty plate is sent as given.
            if (!TextUtils.isEmpty(car_number)) {
                jsonObject.put("car_number", car_number)
            }

            doOInPost("api/wuye/addVistor", jsonObject)
        } catch (e: JSONException) {

        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onFail(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is parsed before the listener check, so parsing runs even when no listener is
        // set.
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
