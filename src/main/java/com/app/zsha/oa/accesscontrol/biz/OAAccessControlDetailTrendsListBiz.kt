/*
 * Fetches one page of member passage records for a device from getEntranceMemberLog and delivers
 * them parsed as OAAccessContrlTrendsListBean. The three-argument request delegates with an empty
 * keyword, which the body builder treats as no filter. Unlike the handles list request, no type
 * field is sent. Failures forward only the message and response code to the listener.
 */
package com.app.zsha.oa.accesscontrol.biz

import android.text.TextUtils

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.accesscontrol.OAAccessContrlTrendsListBean

import org.json.JSONException
import org.json.JSONObject

class OAAccessControlDetailTrendsListBiz(listener: CallbackListener) : HttpBiz() {
    private var mListener: CallbackListener? = listener

    fun request(serialNo: String, page: Int, size: Int) {
        request(serialNo, page, size, "")
    }

    fun request(
            serialNo: String,
            page: Int,
            size: Int,
            keyWord: String) {

        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("serialno", serialNo)
            param.put("pagenum", page)
            param.put("pagesize", size)
            // Only a non-empty keyword adds a filter key, while the paging fields are always sent
            // as given.
            if (!TextUtils.isEmpty(keyWord)) {
                param.put("keyword", keyWord)
            }
            doOInPost("Api/Instruct/getEntranceMemberLog", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Parsing happens inside apply, so when no listener is set the response is not parsed at
        // all.
        mListener?.apply {
            val bean = parse(response, OAAccessContrlTrendsListBean::class.java) as OAAccessContrlTrendsListBean
            onSuccess(bean)
        }
    }

    interface CallbackListener {
        fun onSuccess(bean: OAAccessContrlTrendsListBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
