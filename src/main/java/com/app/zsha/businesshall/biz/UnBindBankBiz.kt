/*
 * Requests removal of a bank binding for the stored company, confirmed with an SMS code. request
 * posts the token, the stored company id, the bank id, the bound phone, the code and the stored
 * UUID as huid. The reply is passed to the listener without parsing.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class UnBindBankBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun request(bankId: String?, bindPhone: String?, smsCode: String?, huid: String?) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            jsonObject.put("company_id", prefs.companyId)
            // Null arguments drop their keys, because JSONObject.put with null removes the
            // mapping.
            jsonObject.put("bank_id", bankId)
            jsonObject.put("bind_phone", bindPhone)
            jsonObject.put("sms_code", smsCode)
            // huid is read from the UUID stored by SendSmsBiz, so it matches the value sent when
            // the code was requested. If no UUID is stored yet, the key is left out.
            jsonObject.put("huid", DaoSharedPreferences.getInstance().currentUUID)
        } catch (e: JSONException) {
            LogUtil.error(UnBindBankBiz::class.java, e.message)
        }

        doOInPost("api/financial/unbindBank", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(response: String?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
