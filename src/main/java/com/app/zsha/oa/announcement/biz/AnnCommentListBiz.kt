/*
 * Requests one page of comments on an announcement and hands them to the CommentCallBackListener
 * given to the constructor. request builds a JSON body from the stored token and company id plus
 * the announcement id and paging values, then posts it with doOInPost. The overridden onResponse
 * and onFailure receive the outcome and forward it to the listener. A non-empty reply is read as a
 * JSON object: its "data" array is parsed with Gson into beans, and its "total_count" is passed
 * along with them.
 */
package com.app.zsha.oa.announcement.biz

import android.text.TextUtils
import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.bean.OACommentListNewBean
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

/**
 * 查询 OA 物业公告(公告)的评论列表
 */
class AnnCommentListBiz(listener: CommentCallBackListener) : HttpBiz() {
    private var mCallBackListener: CommentCallBackListener? = null//业务回调
    private var type: Int = 0
    /**
     * The server field is spelled "pagesize". A JSONException while filling the body is only
     * logged, and the post is still sent with whatever fields were put before the failure.
     */
    fun request(wy_news_id: String, page: Int, pageSize: Int) {
        this.type = type
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("wy_news_id", wy_news_id)
            param.put("page", page)
            param.put("pagesize", pageSize)
        } catch (e: JSONException) {
            LogUtil.error(AnnCommentListBiz::class.java, e.message)
        }

        doOInPost("api/wuye/commentList", param)
    }

    interface CommentCallBackListener {
        fun onFailure(msg: String?, responseCode: Int)

        fun onSuccess(bean: ArrayList<OACommentListNewBean>?, total_count: Int)
    }

    init {
        mCallBackListener = listener
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onFailure(msg, responseCode)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // A null or empty reply body becomes onFailure with an empty message and code 0, and only
        // when a listener is set.
        if (!TextUtils.isEmpty(response)) {
            // With no listener, a non-empty reply is not parsed at all.
            if (mCallBackListener != null) {
                // A reply that is not a JSON object throws JSONException here, and this method
                // does not catch it.
                val json = JSONObject(response)
                // When "data" is null or absent, an empty list is passed to onSuccess.
                if (!json.isNull("data")) {
                    val mType = object : TypeToken<List<OACommentListNewBean>>() {

                    }.type
                    val list = parseList<OACommentListNewBean>(json.getString("data"),mType)
                    // getInt throws when "total_count" is missing. The null-data branch uses
                    // optInt instead, which yields 0 for a missing count.
                    val totalCount  = json.getInt("total_count")
                    // The parsed List is cast to ArrayList to match the listener's signature.
                    mCallBackListener?.onSuccess(list as ArrayList<OACommentListNewBean>?, totalCount)
                } else {
                    mCallBackListener?.onSuccess(ArrayList(), json.optInt("total_count"))
                }
            }
        } else {
            //返回数据异常
            mCallBackListener?.onFailure("", 0)
        }
    }

}
