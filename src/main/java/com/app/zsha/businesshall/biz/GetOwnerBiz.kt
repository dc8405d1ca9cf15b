/*
 * Fetches the owner index for a company and passes the raw reply to a listener. request sends the
 * stored token and a company id, taken from the argument or, when that is empty, from
 * DaoSharedPreferences. onResponse may also save a company id into DaoSharedPreferences before the
 * listener runs. Later requests that fall back to the stored id then use that saved value.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetOwnerBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun request(companyId: String?) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // Null and empty strings both count as missing here, and the stored company id is sent
            // instead.
            if (TextUtils.isEmpty(companyId)) {
                jsonObject.put("company_id", prefs.companyId)
            } else {
                jsonObject.put("company_id", companyId)
            }
        } catch (e: JSONException) {
            LogUtil.error(GetOwnerBiz::class.java, e.message)
        }

        doOInPost("company/MyStore/getOwnerIndex", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Null or empty replies skip parsing, but onSuccess below still runs and receives that
        // same value.
        if (!TextUtils.isEmpty(response)) {
            val user = JSONObject(response)
            // optInt gives 0 when join_type is absent, so such replies never take the type 5
            // branch.
            val type = user.optInt("join_type")
            // for join type 5, remember the property company id if none is stored yet
            if (type == 5) {
                val prefs = DaoSharedPreferences.getInstance()
                // Only an empty stored id is replaced, so an id that is already saved is never
                // changed here.
                if (TextUtils.isEmpty(prefs.companyId)) {
                    DaoSharedPreferences.getInstance().companyId = user.optString("build_wy_company_id")
                }
            }
        }
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        /**
         * Listeners may throw JSONException while reading the reply, and onResponse does not catch
         * it.
         */
        @Throws(JSONException::class)
        fun onSuccess(response: String?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
