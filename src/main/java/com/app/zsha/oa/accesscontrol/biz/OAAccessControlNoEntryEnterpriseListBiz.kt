/*
 * Requests a page of the enterprises listed for a device from getRefuseCompany and delivers the
 * reply parsed as OAAccessContrNoEntryEnterpriseListBean. There is no overload without a keyword,
 * so callers pass an empty string to fetch the unfiltered list. The session token and company id
 * are read from DaoSharedPreferences each time request runs.
 */
package com.app.zsha.oa.accesscontrol.biz

import android.text.TextUtils

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.accesscontrol.OAAccessContrNoEntryEnterpriseListBean

import org.json.JSONException
import org.json.JSONObject

class OAAccessControlNoEntryEnterpriseListBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter

    fun request(serialno: String, page: Int, size: Int, keyword: String) {
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("serialno", serialno)
            param.put("pagenum", page)
            param.put("pagesize", size)
            // An empty keyword leaves the field out instead of sending an empty filter.
            if (!TextUtils.isEmpty(keyword)) {
                param.put("keyword", keyword)
            }
            doOInPost("Api/Instruct/getRefuseCompany", param)
        } catch (e: JSONException) {
        }

    }

    override fun onResponse(response: String, requestCode: Int) {
        // Nothing is parsed when no listener is set. Otherwise the cast bean goes to onSuccess.
        mCallBackListener?.apply {
            val bean = parse(response, OAAccessContrNoEntryEnterpriseListBean::class.java) as OAAccessContrNoEntryEnterpriseListBean
            onSuccess(bean)
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    interface CallBackListener {
        fun onSuccess(bean: OAAccessContrNoEntryEnterpriseListBean?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
