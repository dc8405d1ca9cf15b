/*
 * Fetches one page of member operation records and hands them to a listener as a list of
 * OAOperationRecordBean. request builds the paging and sort body and posts it, adding key and
 * company_id only when they are stored. onResponse parses a non-empty reply into the list through
 * HttpBiz.parseList with a Gson TypeToken.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OAOperationRecordBean
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class EnterpriseNewsBiz(private val listener: OnCallbackListener) : HttpBiz() {

    fun request(pageNum: Int, pageSize: Int, sortType: Int) {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            // An empty or missing token or company id is left out of the body rather than sent as
            // an empty value.
            if (!TextUtils.isEmpty(db.currentTokenInfo)){
                obj.put("key", db.currentTokenInfo)
            }
            if (!TextUtils.isEmpty(db.companyId)) {
                obj.put("company_id", db.companyId)
            }
            obj.put("pagenum", pageNum)
            obj.put("pagesize", pageSize)
            obj.put("sort_type", sortType)

            // The post sits inside the try, so when a put throws no request is sent and the
            // listener gets no callback.
            doOInPost("Member/Member/memberLog", obj)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        listener.onFailure(msg,responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty reply returns silently, so neither listener method fires.
        if (TextUtils.isEmpty(response)){
            return
        }
        // The anonymous TypeToken subclass keeps the generic List element type available at
        // runtime for Gson.
        val list = HttpBiz.parseList<OAOperationRecordBean>(response, object : TypeToken<List<OAOperationRecordBean>>() {

        }.type)
        listener.onSuccess(list)
    }

    interface OnCallbackListener {

        fun onSuccess(list: List<OAOperationRecordBean?>?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
