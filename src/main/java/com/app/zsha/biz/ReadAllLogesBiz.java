/*
 * Marks messages of one type as read for the current company in a single call. request sends the
 * token, the company id read from DaoSharedPreferences and the caller's type string to
 * READ_ALL_LOGES. The listener then gets onSetSuccess, or onSetFail with message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键已读：type 1 工作消息，2 动态消息，3 工单消息
 */
public class ReadAllLogesBiz extends HttpBiz {

    private OnDeleListener mListener;

    public ReadAllLogesBiz(OnDeleListener listener) {
        mListener = listener;
    }

    public void request(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // company_id comes from stored preferences, not from the caller, so it follows
            // whichever company is currently saved there.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // type is a String here, so the server receives it as text, for example "1" and not
            // the number 1.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.READ_ALL_LOGES, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSetSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess();

        void onSetFail(String msg, int code);
    }
}
