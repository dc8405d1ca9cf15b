/*
 * Requests one visit-history record by id, with page size and page number, and hands the parsed
 * bean to mListener. It follows the same path as the other visitor requests: the token and fields
 * go into a JSON body for doOInPost, and the reply returns through onResponse or onFailure.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorUserInfoBean
import org.json.JSONException
import org.json.JSONObject

class OAVisitorUserInfoBiz : HttpBiz() {


    var mListener: OnCallBackListener? = null

    fun request(id: String, size: Int, num: Int) {
        val jo = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jo.put("key", instance!!.getCurrentTokenCode())
            jo.put("id", id)
            jo.put("pagesize", size)
            jo.put("page", num)
            doOInPost("api/wuye/getVisitHistoryInfo", jo)
        } catch (e: JSONException) {
        }
    }

    override fun onFailure(msg: String, errorNo: Int, requestCode: Int) {
        if (null != mListener) {
            mListener!!.onFail(msg, errorNo)
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        val userInfo = parse(response, OAVisitorUserInfoBean::class.java) as OAVisitorUserInfoBean
        if (null != mListener) {
            mListener!!.onSuccess(userInfo)
        }
    }

    interface OnCallBackListener {
        /**
         * Unlike the other visitor listeners here, msg is declared non-null.
         */
        fun onFail(msg: String, errorNo: Int)

        fun onSuccess(userInfo: OAVisitorUserInfoBean)
    }

}
