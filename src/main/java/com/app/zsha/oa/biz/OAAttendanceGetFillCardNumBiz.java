/*
 * Fetches a month's fill-card count from getFillCardNum, either for the current session user or
 * for a given member. The reply is parsed into FillCardNumBean and handed to a Callback. Both
 * request methods add the stored token and company id when non-empty, then year, and month under
 * mouth, before calling the inherited doOInPost; results arrive later through onResponse or
 * onFailure.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.FillCardNumBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OAAttendanceGetFillCardNumBiz extends HttpBiz {

    private Callback mCallback;

    public OAAttendanceGetFillCardNumBiz(Callback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * year and month are ints, so they are always sent, 0 included. A JSONException from put skips
     * the post, and no callback fires.
     */
    public void getFillCardNum(int year, int month) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            params.put("year", year);
            params.put("mouth", month);
            doOInPost("Api/AttendanceNew/getFillCardNum", params);
        } catch (JSONException e) {
        }

    }

    public void getFillCardNum(int year, int month, String memberId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences pre = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(pre.getCurrentTokenInfo())) {
                params.put("key", pre.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(pre.getCompanyId())) {
                params.put("company_id", pre.getCompanyId());
            }
            params.put("year", year);
            params.put("mouth", month);
            // Only null is checked here, so an empty memberId still goes out as member_id.
            if (memberId != null)
                params.put("member_id", memberId);
            doOInPost("Api/AttendanceNew/getFillCardNum", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int requestCode) {
        if (mCallback != null) {
            // The reply body is turned into a FillCardNumBean by the inherited parse and passed
            // straight to onSuccess.
            FillCardNumBean fillCardNumBean = parse(response, FillCardNumBean.class);
            mCallback.onSuccess(fillCardNumBean);
        }
    }

    @Override
    public void onFailure(String error_msg, int error_code, int tag) {
        if (mCallback != null) {
            mCallback.onFailure(error_msg, error_code);
        }
    }


    public interface Callback {
        void onSuccess(FillCardNumBean fillCardNumBean);

        void onFailure(String error_msg, int error_code);
    }
}
