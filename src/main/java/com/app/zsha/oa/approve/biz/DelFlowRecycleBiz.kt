/*
 * Deletes one approval record from the recycle bin. request posts the token, the company id and
 * the record id to "member/approve/delFlowRecycle" through doOInPost. The raw response string, or
 * a failure, is passed to the CallBackListener given to the constructor.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * 回收站  删除审批记录
 *
 */
class DelFlowRecycleBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener:CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun request(id: Int) {
        val param = JSONObject()
        try {
            val helper = DaoSharedPreferences.getInstance()
            param.put("key", helper.currentTokenInfo)
            param.put("company_id", helper.companyId)
            param.put("id", id)
        } catch (e: JSONException) {
            LogUtil.error(DelFlowRecycleBiz::class.java, e.message)
        }
        doOInPost("member/approve/delFlowRecycle", param)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener?.onFailure(msg, responseCode)
        }

    }

    /**
     * The response is not parsed or checked, so any reply arrives as onSuccess and the listener
     * has to interpret the raw string itself.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener?.onSuccess(response)
        }
    }


    interface CallBackListener {
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }

}
