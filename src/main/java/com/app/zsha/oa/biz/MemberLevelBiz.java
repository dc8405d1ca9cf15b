/*
 * Asks for the current member's office level in the stored company and hands back the reply parsed
 * as a ConfidentialLevelBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.ConfidentialLevelBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前成员在公司中的办公级别
 */
public class MemberLevelBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public MemberLevelBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id comes from preferences when request is called; it is not passed in by
            // the caller.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_MEMBER_LEVEL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean is forwarded exactly as parse returns it, so the listener must handle null.
            mListener.onSuccess(parse(result, ConfidentialLevelBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(ConfidentialLevelBean bean);

        void onFail(String msg, int code);
    }
}
