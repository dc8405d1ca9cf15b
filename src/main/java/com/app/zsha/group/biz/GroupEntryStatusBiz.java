/*
 * Sends a reply to one relation application, identified by id, and reports back through
 * GroupStatusListener. request posts the token, the id and the status through doOInPost.
 * onResponse ignores the response body and signals success, and onFailure forwards the message and
 * error code.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 答复一条上下级关系申请：status 1 同意，-1 拒绝
 */
public class GroupEntryStatusBiz extends HttpBiz {

    private GroupStatusListener mListener;

    public GroupEntryStatusBiz(GroupStatusListener listener) {
        mListener = listener;
    }

    public void request(String id, int status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
            // The status is not checked here and goes to the server exactly as passed.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GROUP_ENTRY_ADD_STATUS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface GroupStatusListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
