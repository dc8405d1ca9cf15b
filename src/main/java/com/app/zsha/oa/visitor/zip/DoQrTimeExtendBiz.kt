/*
 * Posts a renewal request for an expired QR code to api/wuye/doQrTimeExtend and turns the HttpBiz
 * callbacks into a plain success or failure on CallBackListener. The response body is never read,
 * so any response counts as success, and requestCode is dropped.
 */
package com.app.zsha.oa.visitor.zip

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 *
 * 说明：续期
 */

class DoQrTimeExtendBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * id 到期的二维码id
     * extend_time 续期时间
     */
    fun doVisitorArrived(id: String = "", extend_time: Int) {
        // The body carries the stored token as key and the current company id. If a put throws,
        // the remaining fields are skipped and the request is still posted.
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
            dataJson.put("id", id)
            dataJson.put("extend_time", extend_time)
        } catch (e: JSONException) {
            LogUtil.error(DoQrTimeExtendBiz::class.java, e.message)
        }
        doOInPost("api/wuye/doQrTimeExtend", dataJson)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess()
    }

    interface CallBackListener {
        fun onSuccess()
        fun onFailure(msg: String?, responseCode: Int)
    }
}
