/*
 * Serves four message-box feeds, all read back as a list of NewsMessage: the messages of one
 * news-desk entry, article comments, mall messages and user messages. Each request method posts
 * the stored session token to its own endpoint, adding a page number and news_id where it takes
 * them. Every reply passes through the one onResponse to the one listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.bean.NewsMessage;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxNewsDeskDetailListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxNewsDeskDetailListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    /**
     * Takes both a page and a news_id. None of the other three requests sends an id, and of those
     * only requestAticleComment also sends a page.
     */
    public void request(int page, String news_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("news_id", news_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_NEWS_DESK_MSG_DETAIL, params);
    }

    public void requestAticleComment(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_NEWS_DESK_MSG_COMMENT, params);
    }

    /**
     * No paging parameter is sent, so the list this endpoint returns arrives in a single callback.
     */
    public void requestMallMsg() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_MALL_MSG_LIST, params);
    }

    public void requestUserList() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_USER_MSG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Because requestCode is ignored, the listener cannot tell which of the four feeds a list
        // came from.
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<NewsMessage>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(List<NewsMessage> list);

        void onFail(String msg, int code);
    }
}
