/*
 * Loads the details of one vote and delivers them as an OAVoteDetailsBean. request builds its body
 * with DataManager, optionally for a company other than the current one, adds the vote id and
 * posts to OA_VOTE_DETAILS. onResponse parses the reply as a single object, and onFailure forwards
 * the error.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAVoteDetailsBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】投票详情；companyId 为空时取当前公司
 */
public class OAVoteDetailsBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(OAVoteDetailsBean bean);

        void onFailure(String msg, int code);
    }

    public OAVoteDetailsBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String companyId) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one becomes null before it
        // reaches getKeyAndCompanyId.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(TextUtils.isEmpty(companyId) ? null : companyId);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_DETAILS, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Whatever parse returns, including null, goes straight to onSuccess.
            mListener.onSuccess(parse(result, OAVoteDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
