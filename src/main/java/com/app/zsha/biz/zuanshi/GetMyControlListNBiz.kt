/*
 * Loads a list from Company/MyStore/my_control_list: request posts the inherited token as key
 * along with paging fields. onResponse parses the reply into a SettledCompayListBean and hands it
 * to the listener. A transport failure or a parse failure both go to the listener's onFail.
 */
package com.app.zsha.biz.zuanshi

import com.app.library.utils.LogUtil
import com.app.zsha.bean.SettledCompayListBean
import com.app.zsha.biz.HttpBiz
import org.json.JSONException
import org.json.JSONObject

class GetMyControlListNBiz : HttpBiz() {
    /**
     * The caller sets this before calling request; while it is null, both success and failure
     * replies are dropped.
     */
    var mListener: GetMyControlListCallBack? = null


    fun request() {
        val `object` = JSONObject()
        try {
            `object`.put("key", currentTokenCode)
            // Page 0 and page size 100 are fixed here, so this call has no way to ask for later
            // pages.
            `object`.put("pagenum", 0)
            `object`.put("pagesize", 100)
        } catch (e: JSONException) {
            LogUtil.error(GetMyControlListNBiz::class.java, e.message)
        }

        doOInPost("Company/MyStore/my_control_list", `object`)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if (mListener != null) {
            try {
                // Rejects responses that are not valid JSON before parsing
                JSONObject(response)
                val bean = HttpBiz.parse(response, SettledCompayListBean::class.java)
                mListener!!.getMyControlListSuccess(bean as SettledCompayListBean)
            } catch (e: JSONException) {
                // A body that fails to parse as a JSON object is printed here and reported to the
                // listener as a failure.
                e.printStackTrace()
                // The code -1 marks a local parse failure, as opposed to the response codes that
                // onFailure passes through.
                mListener!!.onFail(e.message, -1)
            }

        }
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mListener != null) {
            mListener!!.onFail(msg, responseCode)
        }
    }

    interface GetMyControlListCallBack {
        fun getMyControlListSuccess(bean: SettledCompayListBean)
        fun onFail(msg: String?, responseCode: Int)
    }
}
