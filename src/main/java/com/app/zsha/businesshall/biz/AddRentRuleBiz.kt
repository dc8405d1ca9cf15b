/*
 * Sends a rent rule for the current company to the server and passes the raw reply to a listener.
 * request builds one JSON body from the session token and company id in DaoSharedPreferences plus
 * the eight fee fields of an AddRentRule, then posts it. HttpBiz later calls onResponse or
 * onFailure, and both forward to the listener given at construction.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.AddRentRule
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class AddRentRuleBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    fun request(rule : AddRentRule) {
        val obj = JSONObject()
        // If any put throws, the error is only logged and the partly filled body is still posted
        // below.
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
            obj.put("company_id", db.companyId)
            obj.put("wy_manage_apiece", rule.wyManageApiece)
            obj.put("gwj_apiece", rule.gwjApiece)
            obj.put("water_month_ton", rule.waterMonthTon)
            obj.put("water_ton_apiece", rule.waterTonApiece)
            obj.put("common_water_amount", rule.commonWaterAmount)
            obj.put("electric_month_num", rule.electricMonthNum)
            obj.put("electric_num_apiece", rule.electricNumApiece)
            obj.put("common_electric_amount", rule.commonElectricAmount)
        } catch (ex: JSONException) {
            LogUtil.error(AddRentRuleBiz::class.java, ex.message)
        }
        doOInPost("Api/Wuye/addRentRule", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    /**
     * The response string is handed over unparsed, so callers decode it themselves; requestCode is
     * not used.
     */
    override fun onResponse(response: String?, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess(response)
        }
    }


    interface CallBackListener{
        fun onSuccess(response: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
