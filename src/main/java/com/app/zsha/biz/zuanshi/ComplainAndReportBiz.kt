/*
 * Fetches one page of the company's complaint and suggestion records from Api/Wuye/repairsList and
 * hands the parsed ComplainAndReportBean, or the failure, to the listener. The body depends on the
 * locally stored is_car_control flag. The three-argument request is a shortcut that passes status
 * 0.
 */
package com.app.zsha.biz.zuanshi

import android.content.Context
import com.app.zsha.bean.zuanshi.ComplainAndReportBean
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.db.SPUtils
import org.json.JSONException
import org.json.JSONObject

/**
 *@describe 公司的投诉建议
 */
class ComplainAndReportBiz(listenter: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listenter

    /**
     * status 0 is sent only when the stored flag is 1; otherwise it is dropped like any other
     * status.
     */
    fun request(content: Context, page: Int, size: Int) {
        request(content,0, page, size)
    }

    fun request(content: Context,status:Int, page: Int, size: Int) {
        val jsonObject = JSONObject()
        try {
            // content is the Context used only for this SPUtils lookup; with the default 0, a
            // missing flag takes the else path.
            val isControl = SPUtils.get(content, "is_car_control", 0)
            jsonObject.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            //is_car_control 为 1 时带上 status
            if (isControl==1){
                // With the flag at 1, is_manage goes out as 1 together with the status filter; for
                // example, flag 1 and status 3 send is_manage=1 and status=3.
                jsonObject.put("is_manage",isControl)
                jsonObject.put("status",status)
            }else{
                // Any other flag value, such as 0 or unset, sends is_manage=2 and no status, so
                // the status argument has no effect.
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

            // requestCode is not checked; every reply is parsed as a ComplainAndReportBean and
            // passed on.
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

        fun onSuccess(bean: ComplainAndReportBean)

        fun onFailure(msg: String?, responseCode: Int)
    }
}
