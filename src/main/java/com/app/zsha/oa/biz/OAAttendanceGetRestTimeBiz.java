/*
 * Reads and sets the monthly rest time through two AttendanceNew endpoints, getRestTime and
 * setMouthTime. Both post the stored token and company id when they are non-empty. Responses from
 * either call arrive at the same onResponse, which parses them as RestInfoBean. A caller that
 * issues both calls on one instance therefore gets both results in one onSuccess without knowing
 * which call produced each.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.RestInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetRestTimeBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(RestInfoBean data);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetRestTimeBiz(Callback callback) {
        this.mCallback = callback;
    }


    //获取月休息时间
    public void getRestTime(String set_id, String year, String mouth, String day) {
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
            // year, mouth and day are each optional, and null or empty strings leave the key out.
            // For example, passing only a year and a mouth sends no day key.
            if (!TextUtils.isEmpty(year)) {
                params.put("year", year);
            }
            if (!TextUtils.isEmpty(mouth)) {
                params.put("mouth", mouth);
            }
            if (!TextUtils.isEmpty(day)) {
                params.put("day", day);
            }
            doOInPost("Api/AttendanceNew/getRestTime", params);
        } catch (JSONException e) {

        }
    }

    //设置月休息时间
    public void setMouthTime(String set_id, String mouth) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            // Here set_id is optional and mouth is always sent, the reverse of getRestTime, where
            // set_id is always put.
            if (!TextUtils.isEmpty(set_id)) {
                params.put("set_id", set_id);
            }
            // A null mouth is dropped by JSONObject.put, so the key would then be missing.
            params.put("mouth", mouth);
            doOInPost("Api/AttendanceNew/setMouthTime", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            // The setMouthTime response is also parsed as RestInfoBean.
            RestInfoBean bean = parse(response, RestInfoBean.class);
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
