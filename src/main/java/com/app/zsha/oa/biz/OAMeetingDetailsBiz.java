/*
 * Fetches one meeting's details and returns them as an OAMeetingDetailsBean. request hands the
 * caller's companyId to DataManager.INSTANCE.getKeyAndCompanyId, adds the meeting id and posts to
 * HttpConstants.OA_MEETING_DETAILS. onResponse parses the full reply into the bean and forwards
 * it.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAMeetingDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议详情；companyId 为空时取当前公司
 */
public class OAMeetingDetailsBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMeetingDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String companyId) {
        // Here the company comes from the caller, whereas the other DataManager-based meeting
        // requests here pass null.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(companyId);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_DETAILS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, OAMeetingDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAMeetingDetailsBean bean);

        void onFailure(String msg, int code);
    }
}
