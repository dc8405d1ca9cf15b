/*
 * Requests the attendance sign-in time settings from Api/AttendanceNew/getSignTime and delivers
 * them parsed as OAAttendanceSettingBean. Both getSign overloads send the stored token, the
 * company id and the type. The second overload also sends a latitude and a longitude.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAttendanceSettingBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetSignBiz extends HttpBiz {

    /**
     * When null, both hooks skip delivery.
     */
    private Callback mCallback;

    public interface Callback {
        void onSuccess(OAAttendanceSettingBean data);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetSignBiz(Callback callback) {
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
            // The type argument is sent under the key auth, not type.
            params.put("auth", type);
            doOInPost("Api/AttendanceNew/getSignTime", params);
        } catch (JSONException e) {

        }
    }

    public void getSign(int type, double lat, double lng) {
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
            // JSONObject.put rejects NaN or infinite doubles with JSONException. The catch below
            // then swallows it, so no request is posted and neither callback fires.
            params.put("lat", lat);
            params.put("lng", lng);
            doOInPost("Api/AttendanceNew/getSignTime", params);
        } catch (JSONException e) {

        }
    }


    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            // Responses to both overloads arrive here and are parsed the same way.
            OAAttendanceSettingBean bean = parse(response, OAAttendanceSettingBean.class);
            mCallback.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
