/*
 * Asks the server to send an SMS to a phone number and passes back the raw reply. Before building
 * the body, request makes sure a UUID is stored in DaoSharedPreferences and sends it as huid.
 * UnBindBankBiz sends the same stored value, so a code requested here goes out with the same huid
 * as a later unbind request.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

class SendSmsBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun request(phone: String?, type: String?) {

        val jsonObject = JSONObject()
        // A new UUID is created only when none is stored. It is reused on every later call for as
        // long as the stored value stays non-null.
        if (DaoSharedPreferences.getInstance().currentUUID == null) {
            DaoSharedPreferences.getInstance().currentUUID = UUID.randomUUID().toString()
        }
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("huid", prefs.currentUUID)
            jsonObject.put("phone", phone)
            // phone and type are sent as given, and JSONObject.put with a null value leaves that
            // key out of the body.
            jsonObject.put("type", type)
            jsonObject.put("c", 1)
        } catch (e: JSONException) {
            LogUtil.error(SendSmsBiz::class.java, e.message)
        }

        doOInPost("home/member/sendSms", jsonObject)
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
