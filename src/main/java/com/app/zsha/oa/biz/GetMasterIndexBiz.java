/*
 * Posts the stored token under "key" to the master index endpoint and hands the listener the reply
 * text itself rather than a parsed bean, passing it on only when it looks like a JSON object.
 * Failures go straight to onFail, with the error code used as the flag.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取主页展示（工作台当前的公司/商家/资讯台），回调原始 JSON，未设置时为空串
 */
public class GetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String respone);

        void onFail(String message, int flag);
    }

    public GetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MASTER_INDEX_INFO, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A null result becomes empty and surrounding whitespace is dropped, so "
            // {\"id\":1}\n" arrives as "{\"id\":1}". Anything not starting with a brace, such as
            // "[]" or "null", is replaced by an empty string, so callers only need to test for a
            // leading brace or emptiness.
            String json = result == null ? "" : result.trim();
            mListener.onSuccess(json.startsWith("{") ? json : "");
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
