/*
 * Requests one page of charge orders for the stored token and returns them as a list of
 * PropertyPaymentItem. getChargeList posts the token along with the page number and page size.
 * onResponse converts the reply with HttpBiz.jsonToList and passes the list to the listener.
 * Failures are forwarded to onFailure with the message and response code.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.PropertyPayment
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetWyChargeListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    fun getChargeList(page: Int, pageSize: Int) {

        val jsonObject = JSONObject()
        try {
            val prefs = DaoSharedPreferences.getInstance()
            jsonObject.put("key", prefs.currentTokenInfo)
            // page and pageSize are sent exactly as given, with no range check in this class.
            jsonObject.put("page", page)
            jsonObject.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(GetWyChargeListBiz::class.java, e.message)
        }

        doOInPost("api/wuye/getWyChargeOrderList", jsonObject)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null reply stops here, and no listener method runs for it.
        if (response == null){
            return
        }

        // The list type comes from PropertyPaymentItem, and the result is handed on whole to the
        // listener.
        val result = jsonToList(response, PropertyPayment.PropertyPaymentItem::class.java)
        mCallBackListener?.onSuccess(result)
    }

    interface CallBackListener {
        fun onSuccess(bean: MutableList<PropertyPayment.PropertyPaymentItem>)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
