/*
 * Asks the server for two unread counts for one company and hands them to a listener as integers.
 * getCompanyUnRead builds a JSON body from the stored token and a company id, then posts it
 * through HttpBiz. HttpBiz later calls onResponse or onFailure, and each forwards its result to
 * the CallBackListener given to the constructor.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetCompanyUnReadBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun getCompanyUnRead(companyId: String?) {
        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // TextUtils.isEmpty treats both null and an empty string as missing, and in either
            // case the company id saved in DaoSharedPreferences is sent instead.
            if (TextUtils.isEmpty(companyId)){
                jsonObject.put("company_id", prefs.companyId)
            }else{
                jsonObject.put("company_id", companyId)
            }

        } catch (e: JSONException) {
            LogUtil.error(GetCompanyUnReadBiz::class.java, e.message)
        }

        doOInPost("Communication/Meminfo/company_unread", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg,responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null reply returns here, so the listener gets neither onSuccess nor onFailure for this
        // request.
        if (response == null) {
            return
        }
        val jsonObject=JSONObject(response)
        // getInt throws JSONException when a key is absent or not numeric, and that exception is
        // not caught in this method.
        val repairsUnRead=jsonObject.getInt("repairs_unread");
        var wyrentUnRead=jsonObject.getInt("wyrent_unread");
        mCallBackListener?.onSuccess(repairsUnRead,wyrentUnRead)

    }

    interface CallBackListener {
        fun onSuccess(repairsUnread:Int,wyrentUnread:Int)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
