/*
 * Sends an action on one entry of the view-application list: the given type and id, together with
 * the token and company id, are posted to viewResumeCheck. A non-empty reply reaches onSuccess as
 * raw text, and a failure reaches onFailure with its code.
 */
package com.app.zsha.oa.hr.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

/**
 * 申请列表操作
 */
class ResumeNoticeApplyOperationBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * Type and id are sent exactly as given; a JSON error is logged and the request still goes
     * out.
     */
    fun requestGetApplyForListResume(type: Int, id: Int) {
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jsonObject.put("key", instance.currentTokenInfo)
            jsonObject.put("company_id", instance.companyId)
            jsonObject.put("type", type)
            jsonObject.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(ResumeNoticeApplyOperationBiz::class.java, e.message)
        }
        this.doOInPost("api/resume/viewResumeCheck", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // This check rules out null, so the !! below cannot throw, and an empty reply gets no
        // callback.
        if (!TextUtils.isEmpty(response)) {
            mCallBackListener?.onSuccess(response!!)
        }
    }

    interface CallBackListener {
        /**
         * Receives the raw response text.
         */
        fun onSuccess(response: String)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
