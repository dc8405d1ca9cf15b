/*
 * Fetches one log's details for a given member and hands back a parsed OALogPeopleDetailsBean.
 * request passes companyId straight to DataManager.INSTANCE.getKeyAndCompanyId, adds id, type and
 * member_id, and posts to HttpConstants.OA_LOG_DETAILS. onResponse parses the reply with parse and
 * forwards the bean to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogPeopleDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一篇日志的详情与评论；companyId 为空时取当前公司
 */
public class OALogDetailDataBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogDetailDataBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String type, String memberId, String companyId) {
        // The caller's companyId is handed on here, where the other log requests pass null.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(companyId);
        try {
            params.put("id", id);
            params.put("type", type);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            // A JSONException is only printed; the request is still posted with whatever keys were
            // set before it.
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OALogPeopleDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogPeopleDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
