/*
 * Sends a like for an announcement or for one of its comments and reports the outcome with the
 * caller's opeType. requestAnn and requestComList build the same body (token, company id, target
 * id and type) and differ only in the endpoint. Both store opeType in the type field before
 * posting. Because one field holds it, the callbacks report the opeType of the most recent request
 * made on this instance.
 */
package com.app.zsha.oa.announcement.biz

import com.app.library.utils.LogUtil
import com.app.zsha.biz.HttpBiz
import com.app.zsha.db.DaoSharedPreferences
import org.json.JSONException
import org.json.JSONObject

/**
 * OA 物业公告(公告)及其评论的点赞
 */
class AnnLikeOperationBiz(listener: AnnOperCallBackListener) : HttpBiz() {
    private var mCallBackListener: AnnOperCallBackListener? = null//业务回调
    private var type: Int = 0

    /**
     * type goes to the server, while opeType stays local and is never sent. For example,
     * requestAnn("12", 1, 3) posts type 1, and the callback later reports 3.
     */
    fun requestAnn(id: String, type: Int, opeType: Int) {
        this.type = opeType
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("id", id)
            param.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(AnnLikeOperationBiz::class.java, e.message)
        }

        doOInPost("api/wuye/addLikes", param)
    }

    /**
     * Builds the same body as requestAnn, with id naming a comment, and posts it to the
     * comment-like endpoint.
     */
    fun requestComList(id: String, type: Int, opeType: Int) {
        this.type = opeType
        val param = JSONObject()
        try {
            val dao = DaoSharedPreferences.getInstance()
            param.put("key", dao.currentTokenInfo)
            param.put("company_id", dao.companyId)
            param.put("id", id)
            param.put("type", type)
        } catch (e: JSONException) {
            LogUtil.error(AnnLikeOperationBiz::class.java, e.message)
        }

        doOInPost("api/wuye/addCommentLikes", param)
    }

    interface AnnOperCallBackListener {
        /**
         * @param type 发起请求时传入的 opeType
         */
        fun onAnnOperFailure(msg: String?, responseCode: Int, type: Int)

        /**
         * @param type 发起请求时传入的 opeType
         */
        fun onAnnOperSuccess(bean: String?, type: Int)
    }

    init {
        mCallBackListener = listener
    }

    override fun onFailure(msg: String?, responseCode: Int, requestCode: Int) {
        mCallBackListener?.onAnnOperFailure(msg, responseCode, type)
    }

    override fun onResponse(response: String?, requestCode: Int) {
        // The raw reply string, which may be null or empty, is passed through without parsing or
        // checks.
        mCallBackListener?.onAnnOperSuccess(response, type)
    }

}
