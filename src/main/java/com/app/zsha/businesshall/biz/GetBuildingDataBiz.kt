/*
 * Loads building data in one of two modes and delivers the parsed result through a listener with
 * two onSuccess overloads. getBuildingData records the requested type in mCurrentType, then posts
 * key, get_type and an optional keyword. onResponse reads that field to choose the model, so a
 * reply is read according to the type of the most recent call. Type 1 yields BuildingData, type 2
 * yields search or detail data, and any other type produces no callback.
 */
package com.app.zsha.businesshall.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.businesshall.model.BuildingData
import com.app.zsha.businesshall.model.BuildingDataDetail
import com.app.zsha.businesshall.model.BuildingSearchData
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

class GetBuildingDataBiz(listener: CallBackListener) : HttpBiz() {

    private var mCallBackListener: CallBackListener? = null
    /**
     * The request and its reply share this field. A second getBuildingData call made before the
     * first reply arrives changes how that reply is parsed.
     */
    private var mCurrentType: Int = 1

    init {
        mCallBackListener = listener
    }

    fun getBuildingData(type: Int,keyWord: String?) {
        mCurrentType = type
        val obj = JSONObject()
        try {
            val db = DaoSharedPreferences.getInstance()
            obj.put("key", db.currentTokenInfo)
            obj.put("get_type", type)
            // A null or empty keyword is left out of the body.
            if(!TextUtils.isEmpty(keyWord)){
                obj.put("keyword", keyWord)
            }
        } catch (ex: JSONException) {
            LogUtil.error(GetOwnerInfoBiz::class.java, ex.message)
        }

        doOInPost("Company/MyStore/getBuildTotal", obj)
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        if (mCallBackListener != null) {
            mCallBackListener!!.onFailure(msg, responseCode)
        }
    }

    override fun onResponse(response: String?, requestCode: Int) {
        if(TextUtils.isEmpty(response)){
            return
        }
        if (mCallBackListener != null) {
            if(mCurrentType == 1){
                mCallBackListener!!.onSuccess(HttpBiz.parse(response,BuildingData::class.java) as BuildingData)
            }else if(mCurrentType == 2){
                // type 2 answers either a search result or a building detail
                if(response!!.contains("search_list")){
                    // The check looks for search_list anywhere in the raw text, so that substring
                    // appearing even inside a value selects BuildingSearchData.
                    mCallBackListener!!.onSuccess(HttpBiz.parse(response,BuildingSearchData::class.java))
                }else{
                    mCallBackListener!!.onSuccess(HttpBiz.parse(response,BuildingDataDetail::class.java))
                }
            }

        }
    }

    interface CallBackListener {
        fun onSuccess(data: BuildingData)
        /**
         * The Any overload has an empty default body, so a listener that does not override it
         * drops whatever is delivered through it.
         */
        fun onSuccess(data: Any) {}
        fun onFailure(msg: String?, responseCode: Int)
    }
}
