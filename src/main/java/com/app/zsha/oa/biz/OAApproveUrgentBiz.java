/*
 * Marks an approval as urgent at a given level and passes the raw response string to OnListener.
 * request sends the token, company id, approval id and level through doOAPost. onFailure forwards
 * the message and code to onFail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 催审批：把审批单提到给定的紧急程度
 */
public class OAApproveUrgentBiz extends HttpBiz {

    private OnListener mListener;

    public OAApproveUrgentBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int levelStatus, String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
            // levelStatus is sent as a number under level_status, with no range check here.
            params.put("level_status", levelStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVAL_URGENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Unlike most callbacks here, the raw response string is passed to onSuccess, so the
            // caller can read the reply itself.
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
        void onSuccess(String response);

        void onFail(String message, int errorCode);
    }
}
