/*
 * Sends changes to the owner record picked by id and returns the raw reply. setOwnerInfo always
 * puts the stored token and the id. It adds phone2 and member_id only when they are non-empty. The
 * listener receives whatever comes back, or the failure message and code.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class SetOwnerInfoBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun setOwnerInfo(id: String?, phone2: String?, memberId: String?) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // JSONObject.put with a null value removes the key, so a null id leaves the body with
            // no id field.
            jsonObject.put("id", id)
            // Empty values are left out completely instead of being sent as an empty string, so
            // callers can update one field without touching the other.
            if (!TextUtils.isEmpty(phone2)) {
                jsonObject.put("phone2", phone2)
            }
            if (!TextUtils.isEmpty(memberId)) {
                jsonObject.put("member_id", memberId)
            }
        } catch (e: JSONException) {
            LogUtil.error(SetOwnerInfoBiz::class.java, e.message)
        }

        doOInPost("company/MyStore/doOwner", jsonObject)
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
