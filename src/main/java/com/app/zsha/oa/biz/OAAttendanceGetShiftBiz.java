/*
 * Loads the attendance schedule list from Api/AttendanceNew/getSignList, either for the current
 * user (getSign) or for another member (getOtherMemberSign). Each parsed OAAttendanceShiftBean is
 * returned together with the pid it was requested for. Before posting, both request methods record
 * the pid in pidtypes and register its index as the request code. onResponse looks the pid up by
 * requestId, so both request methods and the callback must share this list's numbering.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAAttendanceShiftBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OAAttendanceGetShiftBiz extends HttpBiz {

    private Callback mCallback;

    /**
     * Every pid sent, in order. Each request carries its index as its request code, so a response
     * is paired with its own pid even when calls overlap.
     */
    private final List<String> pidtypes = new ArrayList<>();
    public interface Callback {
        void onSuccess(OAAttendanceShiftBean data, String pid);

        void onFailure(String message, int errorCode);
    }

    public OAAttendanceGetShiftBiz(Callback callback) {
        this.mCallback = callback;
    }

    //获取考勤排班
    public void getSign(String pid, String date) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            params.put("pid", pid);
            // The index is taken before add, so it equals the pid's position: the first call uses
            // 0, the second 1, and so on. Swapping these two lines would shift every lookup by
            // one.
            addRequestCode(pidtypes.size());
            pidtypes.add(pid);
            if (!TextUtils.isEmpty(date)) {
                params.put("date", date);
            }
            doOInPost("Api/AttendanceNew/getSignList", params);
        } catch (JSONException e) {

        }
    }

    public void getOtherMemberSign(String pid, String date, String memberId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences mShare = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(mShare.getCurrentTokenInfo())) {
                params.put("key", mShare.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(mShare.getCompanyId())) {
                params.put("company_id", mShare.getCompanyId());
            }
            // member_id is the only extra key compared with getSign. An empty memberId leaves it
            // out, making the body the same as getSign's.
            if (!TextUtils.isEmpty(memberId)) {
                params.put("member_id", memberId);
            }
            params.put("pid", pid);
            addRequestCode(pidtypes.size());
            pidtypes.add(pid);
            if (!TextUtils.isEmpty(date)) {
                params.put("date", date);
            }
            doOInPost("Api/AttendanceNew/getSignList", params);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String response, int requestId) {
        if (mCallback != null) {
            OAAttendanceShiftBean bean = parse(response, OAAttendanceShiftBean.class);
            // The pid comes from the list rather than the response body, so it is exactly the
            // value the caller passed in.
            mCallback.onSuccess(bean, pidtypes.get(requestId));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestId) {
        // Failures do not carry the pid, so the caller cannot tell which request failed.
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
