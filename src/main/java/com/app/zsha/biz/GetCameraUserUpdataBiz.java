/*
 * Posts the token plus member id, company id, device serial and from_type to
 * GET_CAMERA_USER_ADD_FRIENDS and returns the raw reply to the listener, or the failure message
 * and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraUserUpdataBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraUserUpdataBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * All four values are Strings sent under the same snake_case names; because every parameter
     * has the same type, swapped arguments still compile, and a null one is left out of the body
     * since org.json removes mappings put with null.
     */
    public void request(String member_id, String company_id, String device_serial, String from_type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", member_id);
            params.put("company_id", company_id);
            params.put("device_serial", device_serial);
            params.put("from_type", from_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_USER_ADD_FRIENDS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }
}
