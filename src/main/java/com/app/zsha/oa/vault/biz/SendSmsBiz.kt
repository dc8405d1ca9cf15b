/*
 * Asks the server to send an SMS verification code to a phone via home/member/sendSms and relays
 * the raw response or the failure to a CallBackListener. Before posting it makes sure
 * DaoSharedPreferences holds a huid, generating a random UUID if none is stored. Later requests
 * that read currentUUID then send that same value.
 */
package com.app.zsha.oa.vault.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * Desc: 获取验证码
 */
class SendSmsBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null
    init {
        mCallBackListener = listener
    }
    interface CallBackListener {
        fun onSuccess(response: String?)

        fun onFailure(msg: String?, responseCode: Int)
    }
    fun request(phone: String?, type: String?) {
        val params = JSONObject()
        val preferences = DaoSharedPreferences.getInstance()
        // The UUID is generated only when absent, so repeated code requests reuse one huid instead
        // of creating a new one each time.
        if (preferences.currentUUID == null) {
            preferences.currentUUID = UUID.randomUUID().toString()
        }
        try {
            val daoSharedPreferences = DaoSharedPreferences.getInstance()
            params.put("huid", daoSharedPreferences.currentUUID)
            params.put("phone", phone)
            params.put("type", type)
            params.put("c", 1)
        } catch (e: JSONException) {
            LogUtil.error(SendSmsBiz::class.java, e.message)
        }
        doOInPost("home/member/sendSms", params)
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
        // The body is forwarded as is, and whether the code was sent is left to the listener to
        // judge.
        if(mCallBackListener!=null){
            mCallBackListener!!.onSuccess(response)
        }
    }

}
