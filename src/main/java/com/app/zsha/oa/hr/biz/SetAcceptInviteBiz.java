/*
 * Sends a POST that answers an invitation, with the invitation id and an is_accept flag, and
 * reports the outcome to an OnListener. request turns the loading indicator on and builds the JSON
 * body. The HttpBiz base then calls onResponse or onFailure, and each one turns the indicator off
 * before it notifies the listener.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAcceptInviteBiz extends HttpBiz {

    private OnListener mListener;

    public SetAcceptInviteBiz(OnListener listener) {
        this.mListener = listener;
    }

    public void request(String id, int is_accept) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            // The stored token goes in as "key" only when it is non-empty; with no token the body
            // holds just id and is_accept.
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("id", id);
            data.put("is_accept", is_accept);
            doOInPost(HttpConstants.SET_ACCEPT_INVITE, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The listener's second parameter, named errorCode, receives httpCode here; this
            // method's errorCode argument is not passed on.
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener {
        void onSuccess(String response);
        void onFail(String tag, int errorCode);
    }
}
