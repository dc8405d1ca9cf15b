/*
 * Sends a give-up request for one work order and reports only success or failure to the listener.
 * The response body is never read; reaching onResponse is treated as success.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 放弃工单
 */
public class OATaskGiveUpBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    public OATaskGiveUpBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        // Starts from the object DataManager builds and adds only the work-order id.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the request is still posted with
            // whatever was added.
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_GIVEUP, json);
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
}
