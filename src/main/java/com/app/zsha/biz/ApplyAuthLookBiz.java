/*
 * Asks to see another member's real-name details by sending that member's id with the stored token
 * info. The response body is ignored. Any response calls onApplySuccess, and a failure passes its
 * message and code to onApplyFail, both guarded against a null listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请查看对方实名
 */
public class ApplyAuthLookBiz extends HttpBiz {

    private OnApplySucessListener mListener;

    public ApplyAuthLookBiz(OnApplySucessListener listener) {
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
        // A JSONException while building the body is only printed, so the post still goes out with
        // whatever fields were set.
        doOInPost(HttpConstants.APPLY_AUTH_LOOK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onApplySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(message, errorCode);
        }
    }

    public interface OnApplySucessListener {
        void onApplySuccess();

        void onApplyFail(String error, int errorCode);
    }
}
