/*
 * Fetches one article's detail from the server and hands the parsed result to a listener. request
 * builds a JSON body with the current token and the article id and posts it through HttpBiz. The
 * base class then calls onResponse or onFailure, which forward to the listener if one was given.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.ArticleDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailBiz extends HttpBiz {

    private OnDetailListener mListener;

    public ArticleDetailBiz(OnDetailListener listener) {
        mListener = listener;
    }

    public void request(String article_id) {
        JSONObject params = new JSONObject();
        try {
            // The stored token is sent under key. If a JSONException occurs it is only printed,
            // and the post still goes out with whatever fields were added before it.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ARTICLE_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse from HttpBiz maps the response text onto ArticleDetail, and the listener
            // receives whatever it returns.
            mListener.onDetailSuccess(parse(result, ArticleDetail.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onDetailFail(message, errorCode);
        }
    }

    public interface OnDetailListener {
        void onDetailSuccess(ArticleDetail articleDetail);

        void onDetailFail(String failMsg, int failCode);
    }
}
