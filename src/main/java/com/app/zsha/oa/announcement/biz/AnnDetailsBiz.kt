/*
 * Fetches the details of one announcement by id and delivers them as a parsed
 * OAAnnouncementDetailsBean. request posts the stored token, company id and the id to the notice
 * info endpoint. onResponse parses the whole reply body into the bean. onFailure forwards the
 * message and response code to the listener, together with the type field.
 */
package com.app.zsha.oa.announcement.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAAnnouncementDetailsBean
import org.json.JSONException
import org.json.JSONObject

/**
 * 查询 OA 物业公告(公告)的详情
 */
class AnnDetailsBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null//业务回调
    private var type: Int = 0
    fun request(id: String) {
        this.type = type
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            // The announcement id is sent under the plain key "id".
            param.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(AnnDetailsBiz::class.java, e.message)
        }

        doOInPost("api/notice/info", param)
    }

    interface CallBackListener {
        fun onFailure(msg: String?, responseCode: Int, type: Int)

        fun onSuccess(bean: OAAnnouncementDetailsBean?)
    }

    init {
        mCallBackListener = listener
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode, type)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // An empty or null body triggers no callback at all, so the caller hears neither success
        // nor failure for that reply.
        if (!TextUtils.isEmpty(response)) {
            if (mCallBackListener != null) {
                // The reply is parsed whole, not through a "data" field.
                val bean = parse(response, OAAnnouncementDetailsBean::class.java)
                mCallBackListener?.onSuccess(bean)
            }
        }
    }

}
