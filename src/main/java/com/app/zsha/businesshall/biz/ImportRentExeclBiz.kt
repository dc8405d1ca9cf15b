/*
 * Asks the server to run the rent import for the stored company, picked by a numeric id. request
 * posts the token, the stored company id and the id. The raw reply or the failure goes straight to
 * the listener without any parsing.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ImportRentExeclBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun request(id: Int) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // The company id always comes from DaoSharedPreferences and cannot be passed in by the
            // caller.
            jsonObject.put("company_id", prefs.companyId)
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(ImportRentExeclBiz::class.java, e.message)
        }

        doOInPost("Api/Wuye/importRentExecl", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The body is not read here, so checking the reply is left to the listener.
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(response: String?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
