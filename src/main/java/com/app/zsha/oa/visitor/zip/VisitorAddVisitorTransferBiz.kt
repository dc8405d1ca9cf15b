/*
 * Requests a visitor QR code by posting the expiry time and car-seat control settings to
 * api/wuye/addVistorTransfer. It then reads an id and two URL strings from the JSON reply and
 * passes them to CallBackListener.onSuccess. HttpBiz failures and unparsable replies both end in
 * onFailure.
 */
package com.app.zsha.oa.visitor.zip

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 说明：申请二维码
 */

class VisitorAddVisitorTransferBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener


    /**
     * 申请二维码
     * @param end_time 到期时间
     * @param is_car_seat_control 是否需要车辆管控（1需要，0不需要）
     * @param car_seat_count 车位数
     * @param relationId 需要转置的id.可以不传
     */
    fun requestIsHaveCarSeat(end_time: Int, is_car_seat_control: Int, car_seat_count: Int, relationId: String? = null) {
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
            dataJson.put("end_time", end_time)
            dataJson.put("is_car_seat_control", is_car_seat_control)
            dataJson.put("car_seat_count", car_seat_count)
            // The id field is sent only for a non-blank relationId; with null or "   " the request
            // goes out without it.
            if (!relationId.isNullOrBlank()) {
                dataJson.put("id", relationId)
            }
        } catch (e: JSONException) {
            LogUtil.error(VisitorAddVisitorTransferBiz::class.java, e.message)
        }
        doOInPost("api/wuye/addVistorTransfer", dataJson)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null body becomes "", which org.json rejects like any non-object text. Either case
        // goes to onFailure with the exception message, and the method returns before onSuccess.
        val responseJson = try {
            JSONObject(response ?: "")
        } catch (e: JSONException) {
            LogUtil.error(VisitorAddVisitorTransferBiz::class.java, e.message)
            mCallBackListener?.onFailure(e.message, requestCode)
            return
        }
        // optString and optInt fall back to "" and 0 when a field is missing, so a reply of {}
        // yields onSuccess(0, "", "").
        val urlapi = responseJson.optString("urlapi")
        val urlapi_data = responseJson.optString("urlapi_data")
        val id = responseJson.optInt("id")
        mCallBackListener?.onSuccess(id, urlapi, urlapi_data)
    }

    interface CallBackListener {
        fun onSuccess(id: Int, urlapi: String, urlapi_data: String)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
