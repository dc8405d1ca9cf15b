/*
 * Fetches one roster member's details. request adds the member id to the base JSON object from
 * DataManager and posts it with doOAPost. The HttpBiz callbacks then hand either the parsed
 * OARosterDetailsBean or the failure message and code to the listener fixed at construction.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OARosterDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】花名册成员详情（OA_ROSTER_DETAILS）
 */
public class OARosterDetailsBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(OARosterDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OARosterDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If adding the id throws, the error is only printed and the body is still posted without
        // it.
        doOAPost(HttpConstants.OA_ROSTER_DETAILS, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean goes to the listener exactly as parse returns it, with no fallback object.
            mListener.onSuccess(parse(result, OARosterDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
