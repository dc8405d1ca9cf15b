/*
 * Posts a set_id, with the stored token and company id, to Api/AttendanceNew/getReceMember. The
 * raw response string is forwarded to the Callback unparsed, so interpreting it is left to the
 * caller.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetReceMemberBiz extends HttpBiz {

    /**
     * Null means results are discarded.
     */
    private Callback mCallback;

    public interface Callback {
        void onSuccess(String data);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetReceMemberBiz(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * set_id is sent as given. A null value makes JSONObject.put drop the key rather than send
     * null.
     */
    public void getReceMember(String set_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("set_id", set_id);
            doOInPost("Api/AttendanceNew/getReceMember", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            // The body is passed through as received, so onSuccess sees exactly what the server
            // returned.
            mCallback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
