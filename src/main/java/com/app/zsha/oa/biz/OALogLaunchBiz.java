/*
 * Lists logs from two endpoints, the ones a member launched and the ones received, and both share
 * one listener. requestLaunch sends member_id, limit and page to HttpConstants.OA_LOG_LAUNCH;
 * requestReccive sends only limit and page to HttpConstants.OA_LOG_RECEIVE. Both replies go
 * through the same onResponse, which parses them into an OALogBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OALogBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发起的日志、发给我的日志
 */
public class OALogLaunchBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogLaunchBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestLaunch(String memberId, String limit, String page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("member_id", memberId);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_LAUNCH, params);
    }

    public void requestReccive(String limit, String page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_RECEIVE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OALogBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OALogBean bean);

        void onFailure(String msg, int code);
    }
}
