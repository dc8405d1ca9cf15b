/*
 * Withdraws one approval by posting its id together with the stored token and company id. The
 * callback receives either the raw response or the failure message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 撤销审批
 */
public class ApprovalBackBiz extends HttpBiz {

    private Callback mCallback;

    public ApprovalBackBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            // Key and company id are read from DaoSharedPreferences each time request runs, so the
            // post uses whichever account is current at that moment.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVAL_BACK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // A null callback is accepted; both outcomes are then dropped.
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(String response);

        void onFailure(String message, int errorCode);
    }
}
