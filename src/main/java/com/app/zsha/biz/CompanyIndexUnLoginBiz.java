/*
 * Fetches company index data from the signed-out endpoint and parses it into a CompanyIndexBean
 * for onSuccess. Failures reach onFail with message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CompanyIndexBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIndexUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public CompanyIndexUnLoginBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The stored token info is still sent as the key here. Whatever DaoSharedPreferences
            // returns when no one is signed in is what goes out.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.COMPANYINDEX_ATX_UNLOGIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parsing matches CompanyIndexBiz, so both classes deliver the same bean type to
            // their listeners.
            mListener.onSuccess(parse(result, CompanyIndexBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(CompanyIndexBean info);

        void onFail(String errorMsg, int errorCode);
    }
}
