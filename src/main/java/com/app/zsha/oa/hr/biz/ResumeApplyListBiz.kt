/*
 * Fetches one page of resume-view applications for the current company and turns the reply into a
 * list of ApplyForInfo. onResponse reads total_count and undo_total_count from the top-level JSON
 * and parses the data field as a list. It then passes all three values to onSuccess.
 */
package com.app.zsha.oa.hr.biz

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.hr.bean.ApplyForInfo
import com.google.gson.reflect.TypeToken

import org.json.JSONException
import org.json.JSONObject

class ResumeApplyListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * Page and page size are sent exactly as given, together with the token and company id.
     */
    fun requestGetApplyForListResume(page: Int, pagesize: Int) {
        val jsonObject = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jsonObject.put("key", instance.currentTokenInfo)
            jsonObject.put("company_id", instance.companyId)
            jsonObject.put("page", page)
            jsonObject.put("pagesize", pagesize)
        } catch (e: JSONException) {
            LogUtil.error(ResumeApplyListBiz::class.java, e.message)
        }
        this.doOInPost("api/resume/getViewResumeList", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty reply produces no callback at all.
        if (!TextUtils.isEmpty(response)) {

            val root = JSONObject(response)
            // optInt returns 0 when the key is absent, so missing counts reach the listener as 0.
            val total_count=root.optInt("total_count")
            val undo_total_count=root.optInt("undo_total_count")
            val dataArray = root.optString("data")

            // The anonymous TypeToken subclass keeps the generic type ArrayList<ApplyForInfo> at
            // runtime, so Gson knows which element type to build.
            val type = object : TypeToken<ArrayList<ApplyForInfo>>() {

            }.type
            val list = parseList<ApplyForInfo>(
                dataArray,
                type
            )
            // If parsing gives null, neither onSuccess nor onFailure is called.
            if (list != null) {
                mCallBackListener?.onSuccess(list as ArrayList<ApplyForInfo>, total_count,undo_total_count)
            }
        }
    }

    interface CallBackListener {
        fun onSuccess(list: ArrayList<ApplyForInfo>, total_count:Int, undo_total_count: Int)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
