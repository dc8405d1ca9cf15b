/*
 * Binds a bank account for the current company. request puts the caller's account details, SMS
 * code and code into a JSON body, together with the session token, company id and currentUUID from
 * DaoSharedPreferences, and posts it. The reply, or the failure message and response code, goes
 * unchanged to the listener set at construction.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class BindBankBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * Nullable string arguments go straight into the body. A null one leaves its key out, because
     * JSONObject.put with a null value removes the mapping.
     */
    fun request(isCompanyAccount: Int, bankCode: String?, bankAddress: String?, payTaxNum: String?,
                bindPhone: String?, smsCode: String?, code: String?, bankName: String?) {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
            obj.put("company_id", db.companyId)
            obj.put("is_company_account", isCompanyAccount)
            obj.put("bank_code", bankCode)
            obj.put("bank_address", bankAddress)
            obj.put("pay_tax_num", payTaxNum)
            obj.put("bind_phone", bindPhone)
            obj.put("sms_code", smsCode)
            // huid is read through a second getInstance() call rather than through db.
            obj.put("huid", DaoSharedPreferences.getInstance().currentUUID)
            obj.put("code", code)
            obj.put("bank_name", bankName)
        } catch (ex: JSONException) {
            LogUtil.error(BindBankBiz::class.java, ex.message)
        }

        doOInPost("api/financial/bindBank", obj)
    }

    /**
     * msg and responseCode are passed on and requestCode is dropped, since this class issues one
     * kind of request.
     */
    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess(response)
        }
    }


    interface CallBackListener{
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
