/*
 * Sends an authorization reminder carrying the session token, company id, member id and type
 * through doOAPost, and reports only completion or failure to an OnAuthInformListener without
 * reading the reply body.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】【审批管理】【授权提醒】
 */
public class OAAuthInformBiz extends HttpBiz {

    private OnAuthInformListener onAuthInformListener;

    public interface OnAuthInformListener {
        void onSuccess();
        void onFailure(String msg, int errorcode);
    }

    public OAAuthInformBiz(OnAuthInformListener listener) {
        this.onAuthInformListener = listener;
    }

    public void request(String member_id, String type) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            // A null or empty member_id or type is omitted rather than sent blank, the same rule
            // the token and company id follow.
            if (!TextUtils.isEmpty(member_id)) {
                json.put("member_id", member_id);
            }
            if (!TextUtils.isEmpty(type)) {
                json.put("type", type);
            }
            doOAPost("1161", json);
        } catch (JSONException e) {

        }
    }

    /**
     * Any reply reaching this override counts as success. info is not parsed, so the listener
     * learns nothing beyond completion.
     */
    @Override
    public void onResponse(String info, int page) {
        if (onAuthInformListener != null) {
            onAuthInformListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // Only the message and status reach the listener; errCode is not passed on.
        if (onAuthInformListener != null) {
            onAuthInformListener.onFailure(errMsg, status);
        }
    }
}
