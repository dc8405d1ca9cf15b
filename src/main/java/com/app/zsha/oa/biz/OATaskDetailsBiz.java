/*
 * Fetches one task's details. request posts the task id on top of the DataManager base object via
 * doOAPost, and onResponse parses the data into OATaskDetailsBean for the listener.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单详情
 */
public class OATaskDetailsBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(OATaskDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OATaskDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String companyId) {
        // A null or empty companyId becomes null, the same argument the other requests pass, so
        // getKeyAndCompanyId never receives an empty string.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(TextUtils.isEmpty(companyId) ? null : companyId);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_DETAILS, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The bean is forwarded as parse returns it, with no fallback object.
            mListener.onSuccess(parse(result, OATaskDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
