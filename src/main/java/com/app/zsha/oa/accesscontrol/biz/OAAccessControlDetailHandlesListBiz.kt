/*
 * Fetches one page of entrance log entries for a device, filtered by an integer type, and delivers
 * the page parsed as OAAccessContrlHandlesListBean. Callers choose the page with pagenum and
 * pagesize and may filter by keyword. The four-argument request is the same call with no keyword.
 * Replies are parsed only when a listener is set, and failures forward the message and response
 * code.
 */
package com.app.zsha.oa.accesscontrol.biz

import android.text.TextUtils

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.accesscontrol.OAAccessContrlHandlesListBean

import org.json.JSONException
import org.json.JSONObject

class OAAccessControlDetailHandlesListBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter

    fun request(type : Int,serialno: String, page: Int, size: Int) {
        request(type,serialno, page, size,  "")
    }

    fun request(
            type : Int,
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
            param.put("type", type)
            // An empty keyword leaves the key out, so request(1, sn, 1, 20) and request(1, sn, 1,
            // 20, "") send identical bodies.
            if (!TextUtils.isEmpty(keyWord)) {
                param.put("keyword", keyWord)
            }
            doOInPost("Api/Instruct/getEntranceLog", param)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String, requestCode: Int) {
        mCallBackListener?.apply {
            // parse is inherited from HttpBiz, and its result is cast to the bean type before
            // being handed on.
            val bean = parse(response, OAAccessContrlHandlesListBean::class.java) as OAAccessContrlHandlesListBean
            onSuccess(bean)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    interface CallBackListener {
        fun onSuccess(bean: OAAccessContrlHandlesListBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
