/*
 * Sends a request to view a resume, built from the current token and company id in
 * DaoSharedPreferences plus the given resume and member ids. The raw reply or the failure goes to
 * the CallBackListener. The caller's type is stored and returned in both callbacks, so one
 * listener can tell which action a reply belongs to.
 */
package com.app.zsha.oa.hr.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class ResumeApplyBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener
    /**
     * Only one value is kept, so each reply reports the type of the most recent call.
     */
    private var type=0

    fun requestApplyResume(resume_id: String, resume_member_id: String, type:Int) {
        this.type=type
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jsonObject.put("key", instance.currentTokenInfo)
            jsonObject.put("company_id", instance.companyId)
            jsonObject.put("resume_id",resume_id )
            jsonObject.put("resume_member_id",resume_member_id )
        } catch (e: JSONException) {
            LogUtil.error(ResumeApplyBiz::class.java, e.message)
        }
        this.doOInPost("api/resume/applyViewResume", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode,type)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is passed on unparsed and may be null.
        mCallBackListener?.onSuccess(response,type)
    }

    interface CallBackListener {
        fun onSuccess(response: String?, type:Int)
        fun onFailure(msg: String?, responseCode: Int, type:Int)
    }
}
