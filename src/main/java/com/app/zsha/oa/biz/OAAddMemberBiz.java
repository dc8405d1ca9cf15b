/*
 * Adds a person to the current company by phone and name, optionally into a department, and
 * reports the result through OnAddMemberListener. request builds on the key and company id object
 * from DataManager and posts it with doOAPost. The inherited callbacks then forward to the
 * listener.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】按手机号与姓名把人加入当前公司，可指定部门
 */
public class OAAddMemberBiz extends HttpBiz {

    private OnAddMemberListener mListener;

    public interface OnAddMemberListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }

    public OAAddMemberBiz(OnAddMemberListener listener) {
        mListener = listener;
    }

    public void request(String phone, String name, String departmentId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("phone", phone);
            json.put("name", name);
            // department_id is sent only when non-empty, so null or an empty string adds the
            // member with no department field in the body.
            if (!TextUtils.isEmpty(departmentId)) {
                json.put("department_id", departmentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ADD_MEMBER, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is not read; reaching onResponse alone counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
