/*
 * Fetches the approval flow types for a given type and passes them to a listener. request posts
 * the token, company id and type through doOInPost, and onResponse maps the reply with
 * HttpBiz.parseList.
 */
package com.app.zsha.oa.approve.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.approve.model.FlowTypeListModel
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取 提交审批列表 数据
 */
class GetFlowTypeListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    interface CallBackListener {
        fun onSuccess(list: MutableList<FlowTypeListModel.FlowTypeListModelItem>?)
        fun onFailure(msg: String?, responseCode: Int)
    }

    fun request(type: Int) {
        val params = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            params.put("key", instance.currentTokenInfo)
            params.put("company_id", instance.getCompanyId())
            params.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(GetFlowTypeListBiz::class.java, e.message)
        }
        doOInPost("member/approve/getFlowTypeList", params)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    /**
     * The whole reply body goes to parseList as a JSON list, unlike GetFlowRecycleListBiz, which
     * first reads a data field.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        val list: MutableList<FlowTypeListModel.FlowTypeListModelItem> =
            HttpBiz.parseList(
                response,
                object : TypeToken<List<FlowTypeListModel.FlowTypeListModelItem>>() {}.type
            )
        mCallBackListener?.onSuccess(list)

        // Runs after onSuccess returns. It records whether a listener was set and how many items
        // were parsed.
        LogUtil.info(
            this.javaClass,
            "这是什么鬼, 刷新审批设置 mCallBackListener.isNull=${mCallBackListener == null}, list.size=${list.size}"
        )
    }
}
