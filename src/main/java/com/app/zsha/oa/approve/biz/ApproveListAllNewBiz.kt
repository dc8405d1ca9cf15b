/*
 * Fetches the count of new messages across all approval modules. request builds a JSON body from
 * the stored token and company id and posts it under code "11461" through doOAPost. The overridden
 * onResponse and onFailure pass the parsed PointNewCountModel, or an error, to the Callback given
 * at construction.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.PointNewCountModel
import org.json.JSONException
import org.json.JSONObject

/**
 * @explain: 审批->列表数据 所有模块 新消息数
 */
class ApproveListAllNewBiz : HttpBiz {
    private val mCallback: Callback?

    constructor(callback: Callback) {
        mCallback = callback
    }

    fun request() {
        val `object` = JSONObject()
        try {
            val helper = DaoSharedPreferences.getInstance()
            // key and company_id are left out when they are empty rather than sent as empty
            // strings.
            if (!TextUtils.isEmpty(helper.currentTokenInfo)) {
                `object`.put("key", helper.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(helper.companyId)) {
                `object`.put("company_id", helper.companyId)
            }
            doOAPost("11461", `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallback != null) {
            mCallback.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        try {
            // A null or empty response is reported as a failure with the fixed code 40000, the
            // same code used for a parse error.
            if (!TextUtils.isEmpty(response)) {
                val data = parse(response, PointNewCountModel::class.java)
                mCallback?.onSuccess(data)
            } else {
                mCallback?.onFailure("获取数据失败", 40000)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            mCallback?.onFailure("获取数据失败", 40000)
        }
    }

    interface Callback {
        fun onSuccess(response: PointNewCountModel?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
