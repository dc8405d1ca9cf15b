/*
 * Sends one change request for an entrance device, identified by its serial number. The request
 * carries an integer change_info value along with the stored session token and company id. The raw
 * response string, or the failure message and response code, go to the listener supplied at
 * construction. The request code is not passed on.
 */
package com.app.zsha.oa.accesscontrol.biz

import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences

import org.json.JSONException
import org.json.JSONObject

class OAAccessControlChangeBiz(listenter: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = listenter

    fun request(serialNo: String, changeInfo: Int) {
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("serialno", serialNo)
            param.put("change_info", changeInfo)
            doOInPost("Api/Instruct/changeEntranceDevice", param)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        mCallBackListener?.onSuccess(response)
    }

    interface CallBackListener {
        fun onSuccess(status: String?)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
