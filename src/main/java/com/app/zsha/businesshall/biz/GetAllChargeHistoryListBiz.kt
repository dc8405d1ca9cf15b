/*
 * Requests one page of charge history entries and delivers the parsed AllChargeHistoryList to a
 * listener. The entries are filtered by type and, optionally, by date id and keywords. The body
 * always carries key, type, page and pagesize. onResponse parses any non-null reply, and onFailure
 * forwards the message and response code.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.AllChargeHistoryList
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetAllChargeHistoryListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun getAllChargeHistoryList(dateId: Int, type: Int, page: Int, pageSize: Int,keyWords: String?) {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
            obj.put("type", type)
            // A dateId of 0 means no date filter and omits dateid. For example, dateId 0 sends no
            // dateid, while 5 sends dateid 5.
            if(dateId != 0){
                obj.put("dateid", dateId)
            }
            obj.put("page", page)
            obj.put("pagesize", pageSize)
            // A null or empty keywords value leaves the keywords field out of the body.
            if(!TextUtils.isEmpty(keyWords)){
                obj.put("keywords", keyWords)
            }
        } catch (ex: JSONException) {
            LogUtil.error(GetAllChargeHistoryListBiz::class.java, ex.message)
        }
        doOInPost("api/wuye/getAllChargeHistoryList", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // Only null stops here; an empty string is still handed to parse.
        if(response == null){
            return
        }
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess(HttpBiz.parse(response,AllChargeHistoryList::class.java) as AllChargeHistoryList)
        }
    }

    interface CallBackListener{
        fun onSuccess(allCharge: AllChargeHistoryList?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
