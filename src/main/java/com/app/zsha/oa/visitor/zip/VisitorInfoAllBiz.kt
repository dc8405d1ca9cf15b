/*
 * Loads the detail record of one visitor QR entry by posting its id to
 * api/wuye/getVistorQrAllInfo. The reply is converted to an OAVisitorInfoBean by HttpBiz.parse and
 * passed to CallBackListener.
 */
package com.app.zsha.oa.visitor.zip

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.visitor.bean.OAVisitorInfoBean

import org.json.JSONException
import org.json.JSONObject

class VisitorInfoAllBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * id 详情的id
     */
    fun getVisitorInfo(id: String = "") {
        // The id defaults to "" and is sent as given, next to the token and company id read from
        // DaoSharedPreferences when the call is made.
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
            dataJson.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(VisitorInfoAllBiz::class.java, e.message)
        }
        doOInPost("api/wuye/getVistorQrAllInfo", dataJson)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty body is reported through the failure callback.
        if (TextUtils.isEmpty(response)) {
            // The listener gets the null or empty body itself as msg, paired with -1 as the
            // response code, and parse is never reached.
            mCallBackListener?.onFailure(response, -1)
            return
        }
        val parse = parse(response, OAVisitorInfoBean::class.java)
        mCallBackListener?.onSuccess(parse)
    }

    interface CallBackListener {
        fun onSuccess(bean: OAVisitorInfoBean)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
