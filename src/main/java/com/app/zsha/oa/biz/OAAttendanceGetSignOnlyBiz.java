/*
 * Calls the getSignTime endpoint and passes the reply, parsed as OAAttendanceSettingOnlyBean, to
 * the Callback. Both getSign overloads send the stored token and company id when they are
 * non-empty, plus the type under the key auth. The second overload also adds a set_id.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAttendanceSettingOnlyBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignOnlyBiz extends HttpBiz {

    /**
     * Null disables both deliveries.
     */
    private Callback mCallback;

    public interface Callback {
        void onSuccess(OAAttendanceSettingOnlyBean data);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetSignOnlyBiz(Callback callback) {
        this.mCallback = callback;
    }

    //获取考勤签到时间
    public void getSign(int type) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            // type is sent as auth, the same key the setting biz uses.
            params.put("auth", type);
            doOInPost("Api/AttendanceNew/getSignTime", params);
        } catch (JSONException e) {

        }
    }

    /**
     * A null set_id is dropped by JSONObject.put, so the body then matches the one from
     * getSign(int).
     */
    public void getSign(int type, String set_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("auth", type);
            params.put("set_id",set_id);

            doOInPost("Api/AttendanceNew/getSignTime", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            // Replies to either overload come here and get the same parsing, so results cannot be
            // told apart by overload.
            OAAttendanceSettingOnlyBean bean = parse(response, OAAttendanceSettingOnlyBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        if (mCallback != null) {
            // The message and errorCode are forwarded, and requestId is dropped.
            mCallback.onFailure(message, errorCode);
        }
    }
}
