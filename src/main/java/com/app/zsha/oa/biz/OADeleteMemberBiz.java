/*
 * Removes a member from the contacts directory by id through doOAPost and reports completion or
 * failure to an OnDeleteListener without reading the reply.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】【通讯录】删除成员
 */

public class OADeleteMemberBiz extends HttpBiz {

    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDeleteSuccess();
        void onDeleteFailure(String msg, int errorcode);
    }

    public OADeleteMemberBiz(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Every field is conditional on being non-empty, so a null or blank id still produces a post
     * that carries only the token and company id.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            doOAPost("1022", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Any reply here fires onDeleteSuccess; info is ignored.
        if (listener != null) {
            listener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // The listener gets the message and status; errCode goes no further.
        if (listener != null) {
            listener.onDeleteFailure(errMsg, status);
        }
    }
}
