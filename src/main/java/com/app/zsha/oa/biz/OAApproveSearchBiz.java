/*
 * Searches approvals by filters and keyword and returns ApproveListBean results through
 * OnListener. request starts from the key and company id object, copies each non-empty filter
 * under its field name, always adds the int status, and posts to APPROVE_LIST. onResponse reads
 * the data field out of the response JSON before parsing the list. A JSON parse failure becomes
 * onFail with code -1.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.ApproveListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 【OA】按关键字搜索审批；空的筛选条件不发送
 */
public class OAApproveSearchBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<ApproveListBean> list);

        void onFail(String error, int errno);
    }

    public OAApproveSearchBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, String memberId, String departmentId, String startTime, String endTime,
                        String approveStatus, String keyword, int status) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        // names and values are parallel arrays, where index i pairs a field name with its
        // argument, so both must keep the same order and length when a filter is added. For
        // example, with only keyword "trip" set, the body gets keyword and status and none of the
        // other six filter keys.
        String[] names = {"type", "member_id", "department_id", "start_time", "end_time", "approve_status", "keyword"};
        String[] values = {type, memberId, departmentId, startTime, endTime, approveStatus, keyword};
        try {
            for (int i = 0; i < names.length; i++) {
                if (!TextUtils.isEmpty(values[i])) {
                    json.put(names[i], values[i]);
                }
            }
            // status is an int, so it is always present; 0 is sent as 0, not skipped.
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // The body is read as an object holding the list under data, unlike
                // OAApproveSearchOtherBiz, which parses the body directly as the list.
                List<ApproveListBean> list = parseList(new JSONObject(result).optString("data"), new TypeToken<List<ApproveListBean>>() {
                }.getType());
                mListener.onSuccess(list);
            } catch (JSONException e) {
                // -1 is the code used here for a local JSON parse failure of the response.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
