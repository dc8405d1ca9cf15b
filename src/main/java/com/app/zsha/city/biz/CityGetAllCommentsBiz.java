/*
 * Fetches one page of comments on an article, keyed by the current login token. It turns the
 * response into a list of NewsCommentBean through HttpBiz's parseList before handing it to the
 * listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.NewsCommentBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityGetAllCommentsBiz extends HttpBiz {

    private OnListener mListener;

    public CityGetAllCommentsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Page and pagesize go out as JSON numbers, unlike the nearby queries, which send them as
     * strings. For example, request(1, 20, id) puts "page":1 and "pagesize":20 as numbers next to
     * the article_id string.
     */
    public void request(int page, int pagesize, String article_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("article_id", article_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CLIENT_NEWS_ALL_COMMENTS_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so
            // parseList can build NewsCommentBean elements rather than untyped objects.
            mListener.onSuccess(parseList(result, new TypeToken<List<NewsCommentBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<NewsCommentBean> list);

        void onFail(String msg, int code);
    }
}
