/*
 * Fetches a company's visitor history, filtered by keyword and paged, and forwards the parsed list
 * to mListener. request adds company_id to the usual token, keywords, pagesize and page fields
 * before posting. onResponse parses into OAVisitorCompanyHistoryListBean, and onFailure passes the
 * message and error number through.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAVisitorCompanyHistoryListBean
import org.json.JSONException
import org.json.JSONObject

class OAVistorCompanyListBIZ : HttpBiz() {


    var mListener: OnCallBackListener? = null
    var type: Int? = null

    fun request(keyword: String, size: Int, num: Int, company_id: String) {
        val jo = JSONObject()
        try {
            val instance = DaoSharedPreferences.getInstance()
            jo.put("key", instance!!.getCurrentTokenCode())
            jo.put("keywords", keyword)
            jo.put("pagesize", size)
            jo.put("page", num)
            jo.put("company_id", company_id)
            doOInPost("api/wuye/getCoVistorHistoryAllList", jo)
        } catch (e: JSONException) {
        }
    }

    override fun onFailure(msg: String, errorNo: Int, requestCode: Int) {
        if (null != mListener) {
            mListener!!.onFail(msg, errorNo)
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        // The bean is parsed and cast before the listener is checked, so a null parse result
        // throws even when no listener is set.
        val beans = parse(response, OAVisitorCompanyHistoryListBean::class.java) as OAVisitorCompanyHistoryListBean
        if (null != mListener) {
            mListener!!.onSuccess(beans)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, errorNo: Int)

        fun onSuccess(beans: OAVisitorCompanyHistoryListBean)
    }


}
