/*
 * Saves the company's staff sign-in window. request posts the two HH:mm strings with the stored
 * token and company id through doOAPost. Success is reported with no data, and failure with the
 * message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置员工签到时间段（HH:mm）
 */
public class OASignInTimeSetBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OASignInTimeSetBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String signStart, String signEnd) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("sign_start", signStart);
            // The strings are sent as given, without parsing; a null one drops its key under
            // org.json.
            params.put("sign_end", signEnd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEMBER_SIGN_IN_SETTING, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is not read; the arrival of a response alone counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int errorCode);
    }
}
