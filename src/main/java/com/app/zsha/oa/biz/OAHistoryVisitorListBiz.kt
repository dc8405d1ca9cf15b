/*
 * Loads a page of a company's visit history from getCoVisitHistoryList, filtered by keyword, and
 * delivers it parsed as OACompaynHistoryVisitorListBean. The company id comes from the caller
 * unless it is 0, in which case the id stored in DaoSharedPreferences is used instead.
 */
package com.app.zsha.oa.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OACompaynHistoryVisitorListBean
import org.json.JSONException
import org.json.JSONObject

class OAHistoryVisitorListBiz : HttpBiz() {
    var mListener: OnCallBackListener? = null
    fun request(keyword: String?, size: Int, num: Int, company_id: Int?) {
        val jsonObject = JSONObject()
        try {
            val daoSharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
            jsonObject.put("key", daoSharedPreferences.getCurrentTokenCode())
            // A null keyword makes put drop the keywords key, so no filter is sent.
            jsonObject.put("keywords", keyword)
            // size goes out as pagesize and num as page, with no bounds checked here.
            jsonObject.put("pagesize", size)
            jsonObject.put("page", num)

            //如果为0就取本地的
            if (company_id == 0) {
                val sharedPreferences: DaoSharedPreferences = DaoSharedPreferences.getInstance()
                val companyId: String = sharedPreferences.getCompanyId()
                // The stored id is a string and is converted to Int, so the field is numeric like
                // the value from the else branch.
                jsonObject.put("company_id", companyId.toInt())
            } else {
                jsonObject.put("company_id", company_id)
            }

            doOInPost("api/wuye/getCoVisitHistoryList", jsonObject)
        } catch (e: JSONException) {
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener?.onFail(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The reply is parsed before the listener check, so parsing runs even with no listener.
        val bean = HttpBiz.parse(response, OACompaynHistoryVisitorListBean::class.java) as OACompaynHistoryVisitorListBean
        if (mListener != null) {
            mListener?.onSuccess(bean)
        }
    }

    interface OnCallBackListener {
        fun onFail(msg: String?, responseCode: Int)
        fun onSuccess(bean: OACompaynHistoryVisitorListBean)
    }
}
