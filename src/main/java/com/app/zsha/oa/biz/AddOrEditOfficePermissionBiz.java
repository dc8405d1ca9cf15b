/*
 * Sends one OA post that either creates a position or edits one, depending on whether a job id is
 * given. The raw response string goes to the listener. request fills only the name, description
 * and members by calling edit with a null id. edit adds the id, the permission lists and the level
 * on top of those.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】新增职位（名称、描述、成员），或编辑职位及其权限、机要等级；新增成功回调含新职位 id 的 JSON
 */
public class AddOrEditOfficePermissionBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String id);

        void onFail(String error, int errno);
    }

    public AddOrEditOfficePermissionBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String title, String content, String memberIds) {
        // Passing null as jobId is what selects the create path. The null permission arguments and
        // the level 0 are then never put into the JSON.
        edit(null, title, content, memberIds, null, null, null, null, 0);
    }

    public void edit(String jobId, String title, String content, String memberIds, String permissionIds,
                     String normalIds, String writeIds, String readIds, int level) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // These keys are for edits only. level is sent as a number, while the id lists go as
            // strings exactly as the caller gives them.
            if (jobId != null) {
                json.put("id", jobId);
                json.put("permission_ids", permissionIds);
                json.put("normal_ids", normalIds);
                json.put("write_ids", writeIds);
                json.put("read_ids", readIds);
                json.put("level", level);
            }
            json.put("name", title);
            json.put("description", content);
            json.put("member_ids", memberIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.ADD_OR_EDIT_OFFICE_PERMISSION, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is passed on unparsed, so the caller extracts the new id from it.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
