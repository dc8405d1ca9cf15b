/*
 * Records a follow-up on a repair record: request builds a JSON body with the session token, the
 * record id and the member doing the follow-up, and posts it to Api/Wuye/addRepairs_follow. The
 * listener given to the constructor then hears either a bare success or a failure message with its
 * code.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ComplainAndReportFollowUpBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null
    val instance: DaoSharedPreferences?

    init {
        mCallBackListener = listenter
        instance = DaoSharedPreferences.getInstance()
    }

    fun request(id: String) {
        // This passes the stored user id, which the two-argument overload also falls back to, so
        // this call behaves the same as request(id, null).
        request(id, instance?.userId)
    }

    fun request(id: String?, member_id: String?) {
        val `object` = JSONObject()
        try {
            `object`.put("key", instance?.currentTokenInfo)
            `object`.put("id", id)
            // Without an explicit member the current user follows up
            if (!member_id.isNullOrEmpty()) {
                `object`.put("follow_member", member_id)
            } else {
                `object`.put("follow_member", instance?.userId)
            }
            doOInPost("Api/Wuye/addRepairs_follow", `object`)
        } catch (e: JSONException) {
        }

    }

    /**
     * The body and request code are ignored, so any response that arrives here counts as success.
     */
    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess()
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    interface CallBackListener {
        fun onSuccess()
        fun onFailure(msg: String?, responseCode: Int)
    }
}
