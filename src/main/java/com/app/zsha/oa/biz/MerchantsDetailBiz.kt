/*
 * Fetches details for one id from getNewsInfo, parses the reply into MerchantsDetailBean and hands
 * it to the listener; failures pass on only their message and code. The key field carries the
 * current token code from DaoSharedPreferences, and the listener has to be set before request for
 * a reply to be seen.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.MerchantsDetailBean
import org.json.JSONException
import org.json.JSONObject

class MerchantsDetailBiz : HttpBiz() {

    var mListener: OnCallBackListener? = null

    fun MerchantsDetailBiz(listener: OnCallBackListener?) {
        this.mListener = listener
    }

    /**
     * 业务主体主要内容详情接口
     *
     * @param mid 根据主体主要信息返回的id
     */
    fun request(mid: String?) {
        val `object` = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            `object`.put("key", daoSharedPreferences.getCurrentTokenCode())
            `object`.put("id", mid)
            doOInPost("api/wuye/getNewsInfo", `object`)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Parsing happens inside this check, so with no listener set the reply is dropped without
        // being parsed.
        if (mListener != null) {
            // A response that parses to null reaches onGetSuccess as null.
            val userInfo = HttpBiz.parse(response, MerchantsDetailBean::class.java)
            mListener?.onGetSuccess(userInfo)
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onGetFail(msg, responseCode)
        }

    }

    interface OnCallBackListener {
        fun onGetSuccess(userInfo: MerchantsDetailBean?)

        fun onGetFail(msg: String?, responseCode: Int)
    }

}
