/*
 * Loads one owner's certification record and delivers it to a listener as an OwnerCertification.
 * getOwnerInfo posts the stored token with a member id, using the stored user id when no id is
 * given. onResponse turns the reply into the model through HttpBiz.parse and hands it on, while
 * failures go to onFailure unchanged.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.OwnerCertification
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetOwnerInfoBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun getOwnerInfo(memberId: String?) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // A null or empty memberId means the record of the user stored in DaoSharedPreferences
            // is requested.
            if (TextUtils.isEmpty(memberId)) {
                jsonObject.put("member_id", prefs.userId)
            } else {
                jsonObject.put("member_id", memberId)
            }
        } catch (e: JSONException) {
            LogUtil.error(GetOwnerInfoBiz::class.java, e.message)
        }

        doOInPost("company/MyStore/getOwnerInfo", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Parsing runs only when a listener is set, so without one the reply is dropped unread.
        if (mCallBackListener != null) {
            // The non-null cast needs parse to return an object, and a null result makes this line
            // throw.
            val info = parse(response, OwnerCertification::class.java) as OwnerCertification

            mCallBackListener?.onSuccess(info)
        }
    }

    interface CallBackListener {
        fun onSuccess(bean: OwnerCertification)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
