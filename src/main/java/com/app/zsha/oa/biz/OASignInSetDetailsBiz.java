/*
 * Loads the company's staff sign-in time span. request posts only the stored token and company id
 * via doOAPost. The callbacks hand the parsed OASignInSetDetailsBean, or the failure message and
 * code, to the listener given at construction.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OASignInSetDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工签到时间段详情
 */
public class OASignInSetDetailsBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OASignInSetDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body holds only key and company_id; no member or date is sent.
        doOAPost(HttpConstants.OA_SIGN_IN_SET_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean is forwarded as parse returns it, with no fallback object.
            mListener.onSuccess(parse(result, OASignInSetDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OASignInSetDetailsBean data);

        void onFailure(String message, int errorCode);
    }
}
