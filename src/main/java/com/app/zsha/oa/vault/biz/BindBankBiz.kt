/*
 * Builds bank-card binding requests for api/financial/bindBank and relays the outcome to a
 * CallBackListener. The two request variants differ only in their form fields, and both add the
 * session key, company_id and huid read from DaoSharedPreferences at call time. Results arrive
 * through the HttpBiz overrides onResponse and onFailure. These pass the raw body, or the message
 * and code, to the listener and ignore requestCode.
 */
package com.app.zsha.oa.vault.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * Desc: 绑定银行卡Biz
 */
class BindBankBiz(listener: CallBackListener) : HttpBiz() {

    /**
     * Assigned once in init from the constructor argument and never reset in this class.
     */
    private var mCallBackListener: CallBackListener? = null
    init {
        mCallBackListener = listener
    }
    interface CallBackListener {
        fun onSuccess(response: String?)

        fun onFailure(msg: String?, responseCode: Int)
    }

    //旧接口
    fun request(
        isCompanyAccount: Int,
        bankCode: String?,
        bankAddress: String?,
        payTaxNum: String?,
        bindPhone: String?,
        smsCode: String?,
        code: String?,
        bankName: String?
    ) {
        // A null argument leaves its key out of the body, because JSONObject.put with a null value
        // removes the mapping. If a put throws, the catch only logs and the post still goes out
        // with the fields added so far.
        val params = JSONObject()
        try {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            params.put("key", daoSharedPreferences.currentTokenInfo)
            params.put("company_id", daoSharedPreferences.companyId)
            params.put("is_company_account", isCompanyAccount)
            params.put("bank_code", bankCode)
            params.put("bank_address", bankAddress)
            params.put("pay_tax_num", payTaxNum)
            params.put("bind_phone", bindPhone)
            params.put("sms_code", smsCode)
            // This is the currentUUID that SendSmsBiz.request fills in when it is null, so it
            // matches the huid sent with the SMS code request.
            params.put("huid", daoSharedPreferences.currentUUID)
            params.put("code", code)
            params.put("bank_name", bankName)
        } catch (e: JSONException) {
            LogUtil.error(BindBankBiz::class.java, e.message)
        }
        doOInPost("api/financial/bindBank", params)
    }

    //新接口
    fun requestNew(
        is_default: Int,
        bankcard: String?,
        bank_address: String?,
        bank_han_code: String?,
        payTaxNum: String?,
        province: String?,
        city: String?,
        bindPhone: String?,
        smsCode: String?,
        code: String?,
        bankName: String?
    ) {
        val params = JSONObject()
        try {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            params.put("key", daoSharedPreferences.currentTokenInfo)
            params.put("company_id", daoSharedPreferences.companyId)
            params.put("is_default", is_default)
            params.put("bankcard", bankcard)
            params.put("code", code)
            params.put("bank_name", bankName)
            params.put("pay_tax_num", payTaxNum)
            params.put("bind_phone", bindPhone)
            params.put("sms_code", smsCode)
            params.put("province", province)
            params.put("city", city)
            params.put("bank_han_code", bank_han_code)
            params.put("bank_address", bank_address)
            params.put("huid", daoSharedPreferences.currentUUID)
        } catch (e: JSONException) {
            LogUtil.error(BindBankBiz::class.java, e.message)
        }
        // This posts to the same path as request; here is_default, bankcard, province, city and
        // bank_han_code replace is_company_account and bank_code.
        doOInPost("api/financial/bindBank", params)
    }

    /**
     * 请求失败回调
     */
    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if(mCallBackListener!=null){
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    /**
     * 有响应数据回调
     */
    override fun onResponse(response: String?, requestCode: Int) {
        // The body is passed on unparsed, so the listener must judge whether the binding
        // succeeded.
        if(mCallBackListener!=null){
            mCallBackListener!!.onSuccess(response)
        }
    }

}
