/*
 * Uploads a caller-built JSON array of contacts, under phone_book and together with the token, to
 * PHONE_TO_NET_CONTACT. The response body is not read; the listener only gets onApplySuccess, or
 * onApplyFail with the message and error type.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传手机通讯录（号码和姓名），服务端据此匹配已注册用户生成新朋友
 */
public class PhoneToNetBiz extends HttpBiz {

    private OnListener mListener;

    public PhoneToNetBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(JSONArray contacts) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The JSONArray is put as it is; the caller decides the structure of its elements, and
            // a null array drops the phone_book key.
            params.put("phone_book", contacts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posting happens after the try block, so it runs even if a put failed.
        doOInPost(HttpConstants.PHONE_TO_NET_CONTACT, params);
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

    public interface OnListener {
        void onApplySuccess();

        void onApplyFail(String error, int errorType);
    }
}
