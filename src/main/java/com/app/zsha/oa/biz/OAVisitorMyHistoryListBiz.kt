/*
 * Sends a paged, keyword-filtered POST for the current user's visit history and passes the parsed
 * bean to an optional listener. request puts the stored token and query fields into a JSON body
 * for doOInPost, and the overridden onResponse and onFailure forward to mListener, which is read
 * only when a reply arrives.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAMyVisitorHistoryListBean
import org.json.JSONException
import org.json.JSONObject

class OAVisitorMyHistoryListBiz : HttpBiz() {


    var mListener: OnCallBackListener? = null

    fun request(keywords: String, size: Int, num: Int) {
        val jo = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            // If any put throws JSONException, the post is skipped and the exception is dropped,
            // so no request is sent.
            jo.put("key", instance!!.getCurrentTokenCode())
            jo.put("keywords", keywords)
            jo.put("pagesize", size)
            jo.put("page", num)
            doOInPost("api/wuye/getVisitHistoryList", jo)
        } catch (e: JSONException) {
        }
    }

    override fun onFailure(msg: String, errorNo: Int, requestCode: Int) {
        if (null != mListener) {
            mListener!!.onFail(msg, errorNo)
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        // Parsing runs before the listener check, and the non-null cast makes a null parse result
        // throw here rather than reach onSuccess.
        val userInfo = parse(response, OAMyVisitorHistoryListBean::class.java) as OAMyVisitorHistoryListBean
        if (null != mListener) {
            mListener!!.onSuccess(userInfo)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, errorNo: Int)

        fun onSuccess(userInfo: OAMyVisitorHistoryListBean)
    }

}
