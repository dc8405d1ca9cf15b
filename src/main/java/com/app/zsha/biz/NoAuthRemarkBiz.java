/*
 * Posts the stored token, a type string and a member id to the NO_AUTH_REMARK endpoint, then
 * reports back to the listener. Success carries no data, and failure carries the message and error
 * code. The listener given to the constructor is kept for the life of the object, and every
 * callback skips it when it is null.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名查看申请不再提醒
 */
public class NoAuthRemarkBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public NoAuthRemarkBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String type, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            // With Android's org.json, a null memberId removes the member_id mapping instead of
            // storing a JSON null, so the field is simply absent.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if building params threw; the exception is only printed.
        doOInPost(HttpConstants.NO_AUTH_REMARK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is not read; success is reported without inspecting result.
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();

        void onAcceptFail(String error, int errorCode);
    }
}
