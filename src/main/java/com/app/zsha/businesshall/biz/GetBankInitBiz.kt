/*
 * Fetches the bank list from getBankInit and hands it to a listener as BankInitItem objects.
 * request posts only the stored token. onResponse takes the data field of the JSON reply and
 * parses it as a list with a Gson TypeToken, while onFailure forwards the message and response
 * code.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.BankInit
import com.app.zsha.db.DaoSharedPreferences
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class GetBankInitBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun request() {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
        } catch (ex: JSONException) {
            LogUtil.error(GetBankInitBiz::class.java, ex.message)
        }

        doOInPost("api/financial/getBankInit", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty reply returns without any callback.
        if(TextUtils.isEmpty(response)){
            return
        }
        // optString yields an empty string when data is absent, so parseList then receives an
        // empty string rather than null.
        val data = JSONObject(response).optString("data")
        if (mCallBackListener != null) {
            // The list is parsed only when a listener is set.
            val bankList = HttpBiz.parseList<BankInit.BankInitItem>(data, object : TypeToken<List<BankInit.BankInitItem>>() {

            }.type)
            mCallBackListener!!.onSuccess(bankList)
        }
    }

    interface CallBackListener{
        fun onSuccess(bankList: List<BankInit.BankInitItem>?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
