/*
 * Posts a paged keyword search to City/Nearby/getNewsList with the stored token, then hands the
 * parsed KnowMerchantsrentListBean, or the failure, to one OnCallBackListener.
 */
package com.app.zsha.biz

import android.text.TextUtils

import com.app.zsha.bean.KnowMerchantsrentListBean
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class HuoDongMerchantsStatusListBiz : HttpBiz() {

    /**
     * Echoed unchanged to the listener's onSuccess; this class never changes it.
     */
    var type: Int = 0

    var mListener: OnCallBackListener? = null

    /**
     * Sets the listener; it must be set before a reply arrives, since both callbacks dereference
     * it with !!.
     */
    fun HuDongStautsListBiz(l: OnCallBackListener?) {
        mListener = l
    }


    fun request(keywords: String?, size: Int, num: Int, cityId: String?) {
        val json = JSONObject()
        try {
            val key = DaoSharedPreferences.getInstance().currentTokenCode
            json.put("key", key)
            json.put("keywords", keywords)
            json.put("pagesize", size)
            json.put("page", num)
            // city_id is sent only when cityId is neither null nor empty.
            if (!TextUtils.isEmpty(cityId)) {
                json.put("city_id", cityId)
            }
            doOInPost("City/Nearby/getNewsList", json)
        } catch (e: JSONException) {
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        val bean = parse(response, KnowMerchantsrentListBean::class.java)
        mListener!!.onSuccess(type, bean)
    }

    override fun onFailure(msg: String, responseCode: Int, requestCode: Int) {
        mListener!!.onFail(msg, responseCode)
    }

    interface OnCallBackListener {
        fun onFail(msg: String, responseCode: Int)

        fun onSuccess(type: Int, bean: KnowMerchantsrentListBean)
    }
}
