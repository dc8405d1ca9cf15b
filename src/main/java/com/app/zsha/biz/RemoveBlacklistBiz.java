/*
 * Posts the token and a member id to REMOVE_BLACKLIST and passes on the outcome. On success the
 * listener gets both the raw result and the request code, so it can inspect the code; on failure
 * it gets the message and error code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移出黑名单
 */
public class RemoveBlacklistBiz extends HttpBiz {

    private OnListener mListener;

    public RemoveBlacklistBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted whether or not building the body threw.
        doOInPost(HttpConstants.REMOVE_BLACKLIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Passes result and requestCode on unchanged; no parsing happens here.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String msg, int requestCode);

        void onFail(String msg, int errorCode);
    }
}
