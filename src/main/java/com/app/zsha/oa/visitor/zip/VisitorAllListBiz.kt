/*
 * Fetches one page of visitor QR records for the current company from api/wuye/getVistorQrAllList.
 * The result is converted to an OAVisitorListBean by HttpBiz.parse and delivered to
 * CallBackListener. Paging is left to the caller, which passes the page number and size on each
 * call.
 */
package com.app.zsha.oa.visitor.zip

import android.text.TextUtils

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.visitor.bean.OAVisitorListBean

import org.json.JSONException
import org.json.JSONObject

class VisitorAllListBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = listener

    /**
     * 请求访客申请信息
     * @param keywords 关键字
     * @param page 当前页数
     * @param pageSize 每页条数
     */
    fun getVisitorListInfo(keywords: String = "", page: Int = 0, pageSize: Int = 10, type: Int = 1, dialog: RequestLoadingDialog? = null) {
        // With the defaults the body asks for page 0, pagesize 10, type 1 and an empty keywords
        // filter. The token and company id are read from DaoSharedPreferences when the call is
        // made.
        val dataJson = JSONObject()
        try {
            dataJson.put("key", DaoSharedPreferences.getInstance().currentTokenInfo)
            dataJson.put("company_id", DaoSharedPreferences.getInstance().companyId)
            dataJson.put("page", page)
            dataJson.put("pagesize", pageSize)
            dataJson.put("keywords", keywords)
            dataJson.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(VisitorAllListBiz::class.java, e.message)
        }
        doOInPost("api/wuye/getVistorQrAllList", dataJson)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty body is reported through the failure callback.
        if (TextUtils.isEmpty(response)) {
            // The listener receives the null or empty body itself as msg, together with -1 as the
            // response code.
            mCallBackListener?.onFailure(response, -1)
            return
        }
        val parse = parse(response, OAVisitorListBean::class.java)
        mCallBackListener?.onSuccess(parse)
    }

    interface CallBackListener {
        fun onSuccess(bean: OAVisitorListBean)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
