/*
 * Posts an attendance totals query to getTotalRecord with year, mouth, type and an optional day,
 * then parses the reply into a TotalRecordBean for the Callback given at construction; failures
 * pass on the message and status.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.TotalRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetTotalRecordBiz extends HttpBiz {

    private Callback mCallback;

    public OAAttendanceGetTotalRecordBiz(Callback callback) {
        this.mCallback = callback;
    }

    public void getTotalRecord(int year, int mouth, int type, int day) {
        String signRecordUrl = "Api/AttendanceNew/getTotalRecord";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(dao.getCurrentTokenInfo())) {
                json.put("key", dao.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(dao.getCompanyId())) {
                json.put("company_id", dao.getCompanyId());
            }

            json.put("year", year);
            json.put("mouth", mouth);
            json.put("type", type);
            // day is optional. A value of 0 or below leaves the key out, so day 0 sends only year,
            // mouth and type, while day 15 adds "day": 15.
            if (day > 0) {
                json.put("day", day);
            }

            doOInPost(signRecordUrl, json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Parsing is skipped entirely when no callback is set.
        if (mCallback != null) {
            TotalRecordBean resultBean = parse(info, TotalRecordBean.class);
            mCallback.onSuccess(resultBean);
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if (mCallback != null) {
            // The callback receives status as its code; errCode is dropped.
            mCallback.onFailure(errMsg, status);
        }
    }


    public interface Callback {
        void onSuccess(TotalRecordBean bean);

        void onFailure(String msg, int errorcode);
    }
}
