/*
 * Fetches the fixed-chain positions with the stored token and company id. It hands the listener a
 * FixPositionModel built from the raw response by the base class's parse.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.FixPositionModel
import org.json.JSONException
import org.json.JSONObject

/**
 * 固定审批链的职位与成员（创始人、超级管理员、管理员）
 */
class GetFixPositionBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listener

    fun request() {
        val params = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.companyId)
        } catch (e: JSONException) {
            // Logged only; the post still goes out.
            LogUtil.error(GetFixPositionBiz::class.java, e.message)
        }
        doOInPost("member/approve/getFixPosition", params)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The listener receives whatever parse returns, typed as nullable.
        mCallBackListener?.onSuccess(parse(response, FixPositionModel::class.java))
    }

    interface CallBackListener {
        fun onSuccess(bean: FixPositionModel?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
