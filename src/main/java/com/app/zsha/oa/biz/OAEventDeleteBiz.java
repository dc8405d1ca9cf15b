/*
 * Deletes one news item by id through the OA events delete endpoint and signals success with no
 * data, discarding the response body.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除新闻（大事记）
 */
public class OAEventDeleteBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAEventDeleteBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * A JSONException is only printed, and the post is still sent with what params holds.
     */
    public void request(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_DELETE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // The server message and code reach the listener unchanged.
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int code);
    }
}
