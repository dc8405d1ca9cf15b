/*
 * Loads one page of approval list entries together with their counters. request posts under code
 * "1146" with a fixed page size of 20, the type and check-status filters, and new_version 1.
 * onResponse reads the unread count, the total count, the "data" array and the "all_count" object
 * from one JSON object. It then passes all four together to Callback.onSuccess.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.ApproveCountModel
import com.app.zsha.oa.bean.ApproveListBean
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * @explain: 审批->列表数据
 */
class ApproveListBiz : HttpBiz {
    private val mCallback: Callback?

    constructor(callback: Callback) {
        mCallback = callback
    }


    fun request(page: Int, type: Int?, checkStatus: Int?) {
        val `object` = JSONObject()
        try {
            val helper = DaoSharedPreferences.getInstance()
            if (!TextUtils.isEmpty(helper.currentTokenInfo)) {
                `object`.put("key", helper.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(helper.companyId)) {
                `object`.put("company_id", helper.companyId)
            }
            `object`.put("limit", 20)
            // A page of 0 or less leaves the "page" field out entirely.
            if (page > 0) {
                `object`.put("page", page)
            }

            // With org.json, putting a null value removes the key, so a null type or checkStatus
            // is simply not sent.
            `object`.put("type", type)

            `object`.put("checkstatus", checkStatus)

            `object`.put("new_version", 1)
            doOAPost("1146", `object`)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        try {
            val obj = JSONObject(response)
            // optInt gives 0 when a field is missing, and optString gives "" when all_count is
            // missing, which skips the count parse below.
            val unreadCount = obj.optInt("approve_unread_count")
            val count = obj.optInt("count")
            val dataString = obj.optString("data")
            val allCount = obj.optString("all_count")
            if (mCallback != null) {
                var approveCount: ApproveCountModel? = null
                var data: List<ApproveListBean> = ArrayList()
                // A response of 2 characters or fewer, such as "{}", skips parsing. The caller
                // then gets onSuccess(0, empty list, 0, null) instead of a failure.
                if (response!!.length > 2) {
                    if (!TextUtils.isEmpty(allCount)) {
                        approveCount = parse(allCount, ApproveCountModel::class.java)
                    }
                    data = parseList(dataString, object : TypeToken<ArrayList<ApproveListBean>>() {

                    }.type)
                }
                mCallback.onSuccess(unreadCount, data, count, approveCount)
            }
        } catch (e: JSONException) {
            // Malformed JSON is reported through onFailure with the code -1.
            e.printStackTrace()
            mCallback?.onFailure(e.message, -1)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallback?.onFailure(msg, responseCode)
    }

    interface Callback {
        fun onSuccess(unreadcount: Int, list: List<ApproveListBean>, count: Int, approveCount: ApproveCountModel?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
