/*
 * Deletes a comment on a property announcement and signals completion through CallBackListener.
 * request adds each value to the body only when it is non-empty, so the token, company id, comment
 * id and is_creator flag may each be left out. It then posts to the delete endpoint. Any response
 * is reported as onSuccess without being read.
 */
package com.app.zsha.oa.announcement.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * 删除物业公告的评论
 */
class OAAnnWuYCommnetDelBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null

    /**
     * replyid is sent as "id", and iscreator as the string "is_creator". An empty argument leaves
     * its key out of the body rather than sending an empty value.
     */
    fun request(replyid: String, iscreator: String) {
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(dao.currentTokenInfo)) {
                param.put("key", dao.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(dao.companyId)) {
                param.put("company_id", dao.companyId)
            }
            if (!TextUtils.isEmpty(replyid)) {
                param.put("id", replyid)
            }
            if (!TextUtils.isEmpty(iscreator)) {
                param.put("is_creator", iscreator)
            }
        } catch (e: JSONException) {
            LogUtil.error(OAAnnWuYCommnetDelBiz::class.java, e.message)
        }
        // The post is sent even after a logged JSONException, and even when every field was
        // skipped.
        doOInPost("api/wuye/deleteComment", param)

    }

    interface CallBackListener {
        fun onFailure(msg: String?, responseCode: Int)

        fun onSuccess()
    }

    init {
        mCallBackListener = listener
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply body is not inspected, so onSuccess carries no server data.
        mCallBackListener?.onSuccess()
    }
}
