/*
 * Posts a share setting for one device to SEND_CAMERA_OPEN_SHARE and passes the raw response
 * string, unparsed, to the Callback. The four arguments go into the JSON body unchanged, next to
 * the current token as key. Failures reach the listener with their message and code, and the
 * request code from HttpBiz is dropped in both callbacks.
 */
package com.app.zsha.myhome.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDeviceOpenShareBiz extends HttpBiz {

    private Callback mListener;

    public MineDeviceOpenShareBiz(Callback listener) {
        mListener = listener;
    }

    public void request(String device_serial, String type_id, String type, String is_share) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("device_serial", device_serial);
            params.put("type_id", type_id);
            params.put("type", type);
            params.put("is_share", is_share);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEND_CAMERA_OPEN_SHARE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result string is handed over as it is, so any parsing is left to the listener.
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
        void onSuccess(String msg);

        void onFailure(String msg, int errorCode);
    }
}
