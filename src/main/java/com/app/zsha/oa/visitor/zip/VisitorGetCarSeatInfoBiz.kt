/*
 * Asks api/wuye/getCarSeatList about the current company's car seats, sending only the token and
 * company id. Two integers from the JSON reply are handed to CallBackListener.onSuccess.
 */
package com.app.zsha.oa.visitor.zip

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 说明：判断是否有车位
 */

class VisitorGetCarSeatInfoBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * 请求车位信息
     */
    fun requestIsHaveCarSeat() {
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
        } catch (e: JSONException) {
            LogUtil.error(VisitorGetCarSeatInfoBiz::class.java, e.message)
        }
        doOInPost("api/wuye/getCarSeatList", dataJson)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null body is replaced by "", which org.json fails to parse just like any non-object
        // text, so both cases go to onFailure with the exception message.
        val responseJson = try {
            JSONObject(response ?: "")
        } catch (e: JSONException) {
            LogUtil.error(VisitorGetCarSeatInfoBiz::class.java, e.message)
            mCallBackListener?.onFailure(e.message, requestCode)
            return
        }
        // optInt reads missing fields as 0, so a reply of {} reports onSuccess(0, 0).
        val isHaveSeat = responseJson.optInt("is_car_seat")
        val carSeatCount = responseJson.optInt("car_seat_count")
        mCallBackListener?.onSuccess(isHaveSeat, carSeatCount)
    }

    interface CallBackListener {
        fun onSuccess(isCarSeat: Int, carSeatCount: Int)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
