/*
 * Fetches the current user's promotion QR data, a reply object with a qr string and a rem array.
 * request posts only the token key. onResponse reads the object itself instead of parsing it into
 * a bean. It passes qr as a raw string and rem as a List<String> to the listener, and reports
 * malformed JSON as a failure with code -1.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPromotionQRBiz extends HttpBiz {

    private OnGetQRListener mListener;

    public GetMyPromotionQRBiz(OnGetQRListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_QR, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // The outer object is parsed here because the two fields are returned separately.
                JSONObject obj = new JSONObject(result);
                // rem is read back as text and parsed again, so a missing rem hands "" to
                // parseList.
                List<String> rem = parseList(obj.optString("rem"), new TypeToken<List<String>>() {
                }.getType());
                // qr is passed as stored, or as "" when the field is absent.
                mListener.onSuccess(obj.optString("qr"), rem);
            } catch (JSONException e) {
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetQRListener {
        void onSuccess(String result, List<String> rem);

        void onFail(String error, int errorCode);
    }
}
