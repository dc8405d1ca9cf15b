/*
 * Removes one attachment from the user's files, identified by its file address, and signals the
 * result through Callback. request posts the token and the url through doOInPost. onResponse
 * ignores the response body and calls onSuccess, and onFailure passes the message and error code
 * on.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移除我的文件中的一个附件（按文件地址）
 */
public class RemoveAnnexBiz extends HttpBiz {

    private Callback mListener;

    public RemoveAnnexBiz(Callback listener) {
        mListener = listener;
    }

    public void request(String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // With org.json, putting a null url removes the key, so the request then goes out
            // carrying only the token.
            params.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_REMOVE_ANNEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
