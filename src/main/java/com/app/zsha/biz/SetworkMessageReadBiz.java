/*
 * Marks work messages as read. request always sends the token, id and company_id to
 * SET_WORK_MESSAGE_READ and adds type only when it is non-empty. Success hands the raw response to
 * the listener, and failure passes on the message and code.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息设为已读（type 为空时按消息 id，否则按业务 id 与类型）
 */
public class SetworkMessageReadBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public SetworkMessageReadBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String companyId, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
            // company_id comes from the caller here, whereas ReadAllLogesBiz reads it from stored
            // preferences.
            params.put("company_id", companyId);
            // Both null and "" count as empty, so request("5", "2", "") sends only key, id and
            // company_id, while request("5", "2", "3") also sends type "3".
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_WORK_MESSAGE_READ, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String data);

        void onFailure(String msg, int code);
    }
}
