/*
 * Fetches one page of hot companies and delivers the parsed HotCompanyBean list to a listener.
 * request posts the page number with the session key through doOInPost. The onResponse override
 * parses the whole body as a JSON array, and onFailure passes on the message and code. Each
 * callback first checks that a listener was given.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.HotCompanyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotCompanyBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public HotCompanyBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            // The session key is looked up on every request.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still posted.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_COMPANY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response string is handed to parseList as is, so the server must return a bare
            // JSON array for this to yield items.
            mListener.onSuccess(parseList(result, new TypeToken<List<HotCompanyBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<HotCompanyBean> list);

        void onFail(String error, int errno);
    }
}
