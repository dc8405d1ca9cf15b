/*
 * Reports a visitor arrival by posting id and type, with the token as key, to
 * api/wuye/doVisitorArrived, and relays the outcome to CallBackListener. The response body is not
 * read, so any response counts as success.
 */
package com.app.zsha.oa.visitor.zip

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class DoVisitorArrivedBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * company_id 为空时使用当前公司id
     */
    fun doVisitorArrived(id: String = "", type: Int, company_id: String = "") {
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            // TextUtils.isEmpty treats the default "" as missing. Calling with company_id = ""
            // therefore sends the stored company id, while a value such as "12" is sent unchanged.
            if (TextUtils.isEmpty(company_id)) {
                dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
            } else {
                dataJson.put("company_id", company_id)
            }
            dataJson.put("id", id)
            dataJson.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(DoVisitorArrivedBiz::class.java, e.message)
        }
        doOInPost("api/wuye/doVisitorArrived", dataJson)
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
