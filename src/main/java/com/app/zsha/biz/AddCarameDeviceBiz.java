/*
 * Registers a camera device on the server from its serial number and validation code. request
 * posts both values together with the stored token info. Success and failure from the inherited
 * HTTP flow go to the OnAddCarameListener given at construction, and the response body is dropped
 * on success.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarameDeviceBiz extends HttpBiz {

    private OnAddCarameListener mListener;

    public AddCarameDeviceBiz(OnAddCarameListener listener) {
        mListener = listener;
    }

    /**
     * Both values are sent as given, with no trimming or checks. A null value leaves its key out
     * of the body, because org.json put with null removes the mapping.
     */
    public void request(String device_serial, String validate_code) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("device_serial", device_serial);
            params.put("validate_code", validate_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ADD_CAMERA_DEVICES, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnAddCarameListener {
        void onAddSuccess();

        void onAddFail(String error, int errorCode);
    }
}
