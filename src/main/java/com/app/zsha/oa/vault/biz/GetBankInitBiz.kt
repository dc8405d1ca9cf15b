/*
 * Fetches the bank list from api/financial/getBankInit, sending only the session key, and hands
 * the parsed items to a CallBackListener. onResponse takes the data field from the JSON body and
 * turns it into BankInitItem objects with parseList. Failures pass straight through with their
 * message and code.
 */
package com.app.zsha.oa.vault.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.vault.bean.BankInit
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * Desc: 获取银行列表
 */
class GetBankInitBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null
    init {
        mCallBackListener = listener
    }

    interface CallBackListener {
        fun onSuccess(bankList: MutableList<BankInit.BankInitItem>?)

        fun onFailure(msg: String?, responseCode: Int)
    }

    fun request() {
        val params = JSONObject()
        try {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            params.put("key", daoSharedPreferences.currentTokenInfo)
        } catch (e: JSONException) {
            LogUtil.error(GetBankInitBiz::class.java, e.message)
        }
        // The request has no parameters beyond the key, so every call asks for the same full list.
        doOInPost("api/financial/getBankInit", params)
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
        // An empty body is reported as an empty result, so a caller waiting on a callback still
        // gets a signal.
        if (TextUtils.isEmpty(response)) {
            if (mCallBackListener != null){
                mCallBackListener!!.onSuccess(null)
            }
            return
        }
        val json: JSONObject
        json = JSONObject(response)
        // optString returns an empty string when data is absent, and that empty string is what
        // parseList then receives.
        val jsonData = json.optString("data")
        // The anonymous TypeToken subclass keeps the full generic type List<BankInitItem>, which a
        // plain class literal would lose to erasure.
        val list: MutableList<BankInit.BankInitItem>? =
            parseList(jsonData, object : TypeToken<List<BankInit.BankInitItem>>() {}.type)
        if (mCallBackListener != null){
            mCallBackListener!!.onSuccess(list)
        }
    }

}
