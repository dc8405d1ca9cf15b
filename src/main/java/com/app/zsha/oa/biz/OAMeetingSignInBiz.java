/*
 * Records a member's attendance answer for a meeting. request posts the meeting id and a status
 * code, on top of the parameters from DataManager.INSTANCE.getKeyAndCompanyId(null), to
 * HttpConstants.OA_MEETING_SIGN_IN. The reply body is not read, and onSignInSuccess fires for any
 * reply that reaches onResponse.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议签到：status 1 签到，2 请假
 */
public class OAMeetingSignInBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMeetingSignInBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String status) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            // status is passed as a string and is not checked here, so any value the caller gives
            // is sent to the server.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_SIGN_IN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSignInSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSignInSuccess();

        void onFailure(String msg, int code);
    }
}
