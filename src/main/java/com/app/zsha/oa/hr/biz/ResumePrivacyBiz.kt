/*
 * Reads and writes the user's resume privacy settings. getConfigInfo is sent with only the token,
 * and setConfigInfo is sent with the token and three flags. Both requests store the caller's type
 * and return it in the callbacks, so one listener can tell a read reply from a write reply.
 */
package com.app.zsha.oa.hr.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 个人隐私设置
 */
class ResumePrivacyBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener
    /**
     * Holds the type of the latest call only, and it is reported for whichever reply arrives.
     */
    private var type=0

    fun requestGetResumeInfo(type: Int) {
        this.type=type
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jsonObject.put("key", instance.currentTokenInfo)
        } catch (e: JSONException) {
            LogUtil.error(ResumePrivacyBiz::class.java, e.message)
        }
        this.doOInPost("api/resume/getConfigInfo", jsonObject)
    }

    /**
     * The three flags are sent as strings, exactly as given; unlike the other requests, no company
     * id is added.
     */
    fun requestSetResumeInfo(is_show_home: String, is_show_detail: String, is_allow_guest: String,type: Int) {
        this.type=type
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jsonObject.put("key", instance.currentTokenInfo)
            jsonObject.put("is_show_detail", is_show_detail)
            jsonObject.put("is_show_home", is_show_home)
            jsonObject.put("is_allow_guest", is_allow_guest)
        } catch (e: JSONException) {
            LogUtil.error(ResumePrivacyBiz::class.java, e.message)
        }
        this.doOInPost("api/resume/setConfigInfo", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode,type)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is passed on unparsed and may be null or empty.
        mCallBackListener?.onSuccess(response,type)
    }

    interface CallBackListener {
        fun onSuccess(response: String?, type:Int)
        fun onFailure(msg: String?, responseCode: Int,type:Int)
    }
}
