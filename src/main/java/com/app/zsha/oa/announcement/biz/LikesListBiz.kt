/*
 * Loads one page of the users who liked an item, given its numeric id, and passes them to
 * CallBackListener with the server's total count. request posts the token, page, page size and id;
 * unlike the other requests in this package, it sends no company id. onResponse parses the "data"
 * array with Gson. Every empty outcome is reported through onSuccess with a null list, not through
 * onFailure.
 */
package com.app.zsha.oa.announcement.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.LikesModel
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

class LikesListBiz(listener: CallBackListener) : HttpBiz() {
    private var mCallBackListener: CallBackListener? = null//业务回调
    /**
     * mid is sent under "id", and the page size under "pagesize". A JSONException is only logged,
     * and the post still goes out.
     */
    fun request(mid: Int, page: Int, pagesize: Int) {
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("page", page)
            param.put("pagesize", pagesize)
            param.put("id", mid)
        } catch (e: JSONException) {
            LogUtil.error(LikesListBiz::class.java, e.message)
        }

        doOInPost("api/wuye/likesList", param)

    }

    interface CallBackListener {
        fun onFailure(msg: String?, responseCode: Int)

        fun onSuccess(bean: ArrayList<LikesModel>?, total_count: Int)
    }

    init {
        mCallBackListener = listener
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty body gives onSuccess(null, 0). onFailure is reached only through the
        // overridden transport-level failure.
        if (!TextUtils.isEmpty(response)) {
            //点赞列表返回数据
            val json = JSONObject(response)
            if (!json.isNull("data")) {
                val mType = object : TypeToken<List<LikesModel>>() {

                }.type
                // optString hands the "data" value to parseList as text. The result is cast to
                // ArrayList to match the listener's signature.
                val likesList: ArrayList<LikesModel>? = HttpBiz.parseList<LikesModel>(json.optString("data"), mType) as ArrayList<LikesModel>?
                if (likesList != null && likesList.size > 0) {
                    mCallBackListener?.onSuccess(likesList, json.optInt("total_count"))
                } else {
                    mCallBackListener?.onSuccess(null, json.optInt("total_count"))
                }
            } else {
                mCallBackListener?.onSuccess(null, json.optInt("total_count"))
            }
        } else {
            mCallBackListener?.onSuccess(null, 0)
        }
    }

}
