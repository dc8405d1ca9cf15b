/*
 * Runs the same paged repairsList query as ComplainAndReportBiz but needs no Context, because it
 * reads the is_car_control flag through App.getInstance(). The body carries the token, company id,
 * page and pagesize. is_manage and status follow the stored flag. The parsed
 * ComplainAndReportBean, declared nullable here, or the failure goes to the listener.
 */
package com.app.zsha.biz.zuanshi

import com.app.zsha.app.App
import com.app.zsha.bean.zuanshi.ComplainAndReportBean
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import org.json.JSONException
import org.json.JSONObject

/**
 *@describe 公司的投诉建议
 */
class ComplainAndReportComentBiz(listenter: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listenter

    fun request( page: Int, size: Int) {
        // Status defaults to 0, and even that is sent only when the stored flag equals 1.
        request(0, page, size)
    }

    fun request(status:Int, page: Int, size: Int) {
        val jsonObject = JSONObject()
        try {
            // The cast requires the stored value to be an Int; a value of another type throws
            // ClassCastException, which passes through the JSONException catch.
            val isControl =  SPUtils.get(App.getInstance(), "is_car_control", 0)as Int
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            //is_car_control 为 1 时带上 status
            if (isControl==1){
                // Flag 1 sends is_manage=1 plus the status filter; for example, status 2 yields
                // is_manage=1 and status=2.
                jsonObject.put("is_manage",isControl)
                jsonObject.put("status",status)
            }else{
                // For any flag other than 1, is_manage=2 is sent and status is left out, so the
                // caller's status is ignored.
                jsonObject.put("is_manage",2)
            }
            jsonObject.put("company_id", DaoSharedPreferences.getInstance().companyId)
            jsonObject.put("page",      page)
            jsonObject.put("pagesize",  size)
            doOInPost("Api/Wuye/repairsList", jsonObject)
        } catch (e: JSONException) {
            //TODO handle exception
        }
    }

    override fun onResponse(response: String, requestCode: Int) {
        if (mCallBackListener != null) {

            // Every reply is parsed as a ComplainAndReportBean whatever the requestCode.
            val result = HttpBiz.parse<ComplainAndReportBean>(response, ComplainAndReportBean::class.java)
            if (mCallBackListener != null) {
                mCallBackListener!!.onSuccess(result)
            }
        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            if (mCallBackListener != null) {
                mCallBackListener!!.onFailure(msg, responseCode)
            }
        }
    }

    interface CallBackListener {

        fun onSuccess(bean: ComplainAndReportBean?)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
