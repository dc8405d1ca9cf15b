/*
 * Posts the new name and image for a group id to MODIFY_GROUP_NAME. It reports a bare success, or
 * the failure message and code, to the listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改群组名称（及群头像）
 */
public class ModifyGroupNameBiz extends HttpBiz {

    private OnModifyGroupNameListener mListener;

    public ModifyGroupNameBiz(OnModifyGroupNameListener listener) {
        mListener = listener;
    }

    public void request(String groupId, String groupName, String image) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            params.put("group_name", groupName);
            // image is put like the name, so whatever the caller passes is sent; on Android's
            // org.json a null value drops the key instead.
            params.put("image", image);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MODIFY_GROUP_NAME, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is not read.
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(message, errorCode);
        }
    }

    public interface OnModifyGroupNameListener {
        void onModifySuccess();

        void onModifyFail(String error, int errno);
    }
}
