/*
 * Requests one page of articles for a news id and delivers them to a listener as a list. request
 * posts the token, news_id and page number through HttpBiz. When a listener is set, the base
 * class's callbacks route the outcome to onIndexSuccess or onIndexFail.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListBiz extends HttpBiz {

    private OnIndexListener mListener;

    public ArticleListBiz(OnIndexListener listener) {
        mListener = listener;
    }

    /**
     * page is sent as a JSON number, and which value counts as the first page is up to the server.
     */
    public void request(String news_id, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("news_id", news_id);
            params.put("page", page);
        } catch (JSONException e) {
            // A failed put is printed and skipped, so the request is still posted with the keys
            // added before the failure.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ARTICLE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic type List<Article> available at
            // runtime, so the parser knows to build Article elements.
            mListener.onIndexSuccess(parseList(result, new TypeToken<List<Article>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onIndexFail(message, errorCode);
        }
    }

    public interface OnIndexListener {
        void onIndexSuccess(List<Article> articleList);

        void onIndexFail(String failMsg, int failCode);
    }
}
