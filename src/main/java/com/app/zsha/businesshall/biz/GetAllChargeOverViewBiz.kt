/*
 * Loads a page of the charge overview, optionally narrowed by year and date id, and gives the
 * parsed AllChargeOverView to a listener. The short overload fills both filters with 0, which the
 * long one treats as unset. onResponse parses any non-null reply, and onFailure forwards the
 * message and response code.
 */
package com.app.zsha.businesshall.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.AllChargeOverView
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetAllChargeOverViewBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null

    init {
        mCallBackListener = listener
    }

    /**
     * Passes 0 for year and dateId, so the body carries only key, page and pagesize.
     */
    fun getAllChargeOverView(page: Int,pageSize: Int){
        getAllChargeOverView(0,0,page,pageSize)
    }

    fun getAllChargeOverView(year: Int?, dateId: Int?, page: Int, pageSize: Int) {
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
            // A year of 0 skips the field. A null year passes this check and reaches put, which
            // removes the key for a null value, so null also leaves year out. Any other value,
            // such as 3, is sent as year 3.
            if(year == null || year != 0){
                obj.put("year", year)
            }
            // dateId follows the same rule as year: 0 or null sends no dateid, and any other
            // number is sent as given.
            if(dateId == null || dateId != 0){
                obj.put("dateid", dateId)
            }
            obj.put("page", page)
            obj.put("pagesize", pageSize)
        } catch (ex: JSONException) {
            LogUtil.error(GetAllChargeOverViewBiz::class.java, ex.message)
        }
        doOInPost("api/wuye/getAllChargeOverView", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if(response == null){
            return
        }
        if (mCallBackListener != null) {
            mCallBackListener!!.onSuccess(HttpBiz.parse(response,AllChargeOverView::class.java) as AllChargeOverView)
        }
    }

    interface CallBackListener{
        /**
         * Unlike the other listeners in this package, onSuccess here declares allCharge as
         * non-null.
         */
        fun onSuccess(allCharge: AllChargeOverView)
        fun onFailure(msg: String?, responseCode: Int)
    }
}
