/*
 * Loads the user's search history keywords and hands the parsed SearchKeywordBean list to a
 * listener. request sends only the session key through doOInPost. onResponse parses the whole body
 * as a JSON array, and onFailure forwards the error. HotSearchKeyWordBiz uses the same bean type
 * and callback shape, so a screen can fill both lists with one adapter type.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.SearchKeywordBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorySearchKeyWordBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public HistorySearchKeyWordBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The key is read from DaoSharedPreferences every time, and no paging parameter is
            // sent.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEARCH_HISTORY_KEY_WORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass keeps List<SearchKeywordBean> as the target type for
            // parseList.
            mListener.onGetSuccess(parseList(result, new TypeToken<List<SearchKeywordBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(List<SearchKeywordBean> dataList);

        void onGetFail(String error, int code);
    }
}
