/*
 * Removes moment notifications by posting the stored token info and an id. Any response calls
 * onSuccess without reading the body. Failures pass message and code to onFail. Both calls are
 * guarded against a null listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除一条朋友圈消息；id 为 null 时清空全部
 */
public class CommunicationMomentsRemoveNewsBiz extends HttpBiz {

    private OnRequstListener mListener;

    public CommunicationMomentsRemoveNewsBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // With a null id, org.json removes the key, so the body carries only "key". This is
            // how the clear-all case reaches the server.
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.REMOVE_MOMENTS_LIST_NEWS, params);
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
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnRequstListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
