/*
 * Fetches one page of the approval recycle bin and hands the entries to a listener as
 * ApproveRecycleBinModel objects. request posts the token, company id, page and pagesize through
 * doOInPost, and HttpBiz answers through onResponse or onFailure.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.ApproveRecycleBinModel
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取回收站数据
 */
class GetFlowRecycleListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    interface CallBackListener {
        fun onSuccess(data: MutableList<ApproveRecycleBinModel>?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    /**
     * page and pageSize are sent as given. A JSONException while building the body is only logged,
     * and the post still goes out.
     */
    fun request(page: Int, pageSize: Int) {
        val params = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.getCompanyId())
            params.put("page", page)
            params.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowRecycleListBiz::class.java, e.message)
        }
        doOInPost("member/approve/getFlowRecycleList", params)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The list sits under data, which is read as a string and mapped by HttpBiz.parseList with
        // Gson. When data is missing or null, the listener gets an empty list. This line is
        // outside any try.
        val root = JSONObject(response)
        var list: MutableList<ApproveRecycleBinModel> = arrayListOf()
        if (!root.isNull("data")) {
            val json = root.getString("data")
            list = HttpBiz.parseList(json, object : TypeToken<ArrayList<ApproveRecycleBinModel>>() {
            }.type)
        }
        mCallBackListener?.onSuccess(list)
    }
}
