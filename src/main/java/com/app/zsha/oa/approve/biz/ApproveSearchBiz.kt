/*
 * Searches approvals by filter. request builds a JSON body from the stored token, the company id
 * and whichever filters are given, then posts it under code "11498". onResponse parses the whole
 * response as a JSON array of ApproveListBean and passes it to the Callback from the constructor.
 */
package com.app.zsha.oa.approve.biz

import android.text.TextUtils
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.ApproveListBean
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * @explain: 审批 -> 搜索
 */
class ApproveSearchBiz : HttpBiz {
    private val mCallback: Callback?

    constructor(callback: Callback) {
        mCallback = callback
    }


    /**
     * @param level 重要等级
     * @param levelStatus 1普通，2紧急，3十万火急
     * @param status 审批状态
     * @param flowTypeIds 审批类型id
     * @param memberId 申请人ID
     */
    fun request(level: String?, levelStatus: String?, status: String?, flowTypeIds: String?, search: String?, keyWord: String?, memberId: String?) {
        val `object` = JSONObject()
        try {
            val helper = DaoSharedPreferences.getInstance()

            // key and company_id are put without checks. Under org.json a null value removes the
            // key, while an empty string is sent as-is.
            `object`.put("key", helper.currentTokenInfo)
            `object`.put("company_id", helper.companyId)
            // level, level_status, flow_type_ids and keyword are left out when null or empty.
            // memberids is also left out when it is only whitespace, because it uses
            // isNullOrBlank.
            if (!TextUtils.isEmpty(level)) {
                `object`.put("level", level)
            }

            if (!TextUtils.isEmpty(levelStatus)) {
                `object`.put("level_status", levelStatus)
            }

            // status and search are always put, so null drops the field and "" is sent as an empty
            // value.
            `object`.put("status", status)
            if (!TextUtils.isEmpty(flowTypeIds)) {
                `object`.put("flow_type_ids", flowTypeIds)
            }
            `object`.put("search", search)
            if (!TextUtils.isEmpty(keyWord)) {
                `object`.put("keyword", keyWord)
            }
            if (!memberId.isNullOrBlank()) {
                `object`.put("memberids", memberId)
            }

            doOAPost("11498", `object`)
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
        // For a null or empty response, neither onSuccess nor onFailure is called, so the caller
        // gets no callback at all.
        if (!TextUtils.isEmpty(response)) {
            // The top level of the response is parsed as a list, unlike ApproveListBiz, which
            // reads the list from a "data" field.
            val data = parseList<ApproveListBean>(response, object : TypeToken<ArrayList<ApproveListBean>>() {

            }.type)
            if (mCallback != null) {
                mCallback.onSuccess(data)
            }
        }
    }

    interface Callback {
        fun onSuccess(list: List<ApproveListBean>)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
