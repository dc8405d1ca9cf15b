/*
 * Searches articles by keyword one page at a time and hands back a typed list. request posts the
 * token, page and keyword. onResponse turns the reply into List<Article> with the inherited
 * parseList and the TypeToken below. onFailure relays the message and code to OnNewsListListener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Article;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchNewsBiz extends HttpBiz {

    private OnNewsListListener mListener;

    public SearchNewsBiz(OnNewsListListener listener) {
        mListener = listener;
    }

    public void request(int page, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The int overload of put is used, so page is sent as a JSON number, not a string.
            params.put("page", page);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEARCH_NEWS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // List.class would lose.
            mListener.onSuccess(parseList(result, new TypeToken<List<Article>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnNewsListListener {
        void onSuccess(List<Article> articles);

        void onFail(String message, int status);
    }
}
