/*
 * Loads the current user's own attendance settings. request builds the body from the token and
 * company id held in DaoSharedPreferences and posts it with doOAPost. The HttpBiz callbacks pass
 * the parsed OASignInSelfDetailsBean, or the failure message and code, to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OASignInSelfDetailsBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人考勤设置详情：签到时间段、提醒时间与振动/响铃
 */
public class OASignInSelfDetailsBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OASignInSelfDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        // The base fields are read straight from DaoSharedPreferences, not from DataManager, so
        // they are the values stored when request runs.
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_SIGN_IN_SELF_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean is forwarded as parse returns it, with no fallback object.
            mListener.onSuccess(parse(result, OASignInSelfDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OASignInSelfDetailsBean data);

        void onFailure(String message, int errorCode);
    }
}
