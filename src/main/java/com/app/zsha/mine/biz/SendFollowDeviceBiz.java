/*
 * Follows or unfollows a camera view by device serial. It posts the token, deviceserial and the
 * type code, and returns the raw server result string to the Callback without parsing.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注或取消关注视野：type 1 关注，2 取消
 */
public class SendFollowDeviceBiz extends HttpBiz {

    private Callback mListener;

    public SendFollowDeviceBiz(Callback listener) {
        mListener = listener;
    }

    /**
     * type is not checked: "1" follows and "2" cancels as the class comment lists, and any other
     * value is sent as it is.
     */
    public void request(String deviceSerial, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("deviceserial", deviceSerial);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_ADD_OR_CANCEL_FOLLOW, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result is handed on raw, so any parsing is up to the Callback.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String result);

        void onFailure(String msg, int code);
    }
}
