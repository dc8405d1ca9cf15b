/*
 * Two calls share the endpoint HttpConstants.OA_EDIT_MEMBER: request edits a member's name, phone,
 * department and tag, and updataGroupid sends a group id and name. Both end in onEditSuccess with
 * no data, so a caller using both on one instance cannot tell which one finished.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】编辑成员（部门、标签），或记录公司群聊的群 id 与群名
 */
public class OAEditMemberBiz extends HttpBiz {

    private OnEditListener mListener;

    public interface OnEditListener {
        void onEditSuccess();

        void onEditFailure(String msg, int code);
    }

    public OAEditMemberBiz(OnEditListener listener) {
        mListener = listener;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either leaves department_id out. name, phone
     * and tag are always put, though a null one is dropped by JSONObject.put.
     */
    public void request(String id, String name, String phone, String departmentId, String tag) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("phone", phone);
            if (!TextUtils.isEmpty(departmentId)) {
                json.put("department_id", departmentId);
            }
            json.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EDIT_MEMBER, json);
    }

    /**
     * Only the group fields are added to the object from getKeyAndCompanyId, with no member id.
     */
    public void updataGroupid(String groupId, String groupName) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("group_id", groupId);
            json.put("group_name", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EDIT_MEMBER, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onEditFailure(message, errorCode);
        }
    }
}
