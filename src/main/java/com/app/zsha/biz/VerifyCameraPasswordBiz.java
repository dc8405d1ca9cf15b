/*
 * Checks a camera's password on the server for the logged-in user. request posts the token, the
 * device serial and the password to VERIFY_CAMERA_PASSWORD through the inherited doOInPost. The
 * reply body is not read, so the listener learns only of success, or gets the server message and
 * code on failure.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCameraPasswordBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public VerifyCameraPasswordBiz(OnVerifyListener listener) {
        mListener = listener;
    }

    /**
     * The password comes first and the serial second, which is the reverse of the order in which
     * they are put into the body.
     */
    public void request(String password, String device_serial) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("device_serial", device_serial);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.VERIFY_CAMERA_PASSWORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onVerifyFail(message, errorCode);
        }
    }

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String msg, int errorCode);
    }
}
