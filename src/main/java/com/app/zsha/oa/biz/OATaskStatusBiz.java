/*
 * Changes a work order's status or deletes it, and every variant reports only success or failure
 * to one listener. Each public method starts from base, which adds id and status to the
 * DataManager object, then adds its own keys and passes the body to send. send posts to the status
 * action, or to the delete action for delete. The listener cannot tell which variant finished, so
 * a caller that runs several must track that itself.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 改变工单状态：结束、审核通过（带完成度、得分与评分）、驳回（带结论），或删除（可存入回收库）
 */
public class OATaskStatusBiz extends HttpBiz {

    private final OnModifyListener mListener;

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFailure(String msg, int code);
    }

    public OATaskStatusBiz(OnModifyListener listener) {
        mListener = listener;
    }

    public void request(String taskId, String status) {
        // The plain variant sends only id and status.
        send(HttpConstants.OA_TASK_STATUS, base(taskId, status));
    }

    public void request2(String taskId, String status, String completion, String scoreJson) {
        JSONObject json = base(taskId, status);
        try {
            json.put("task_completion", completion);
            // scoreJson is stored as a string, so the body carries JSON text inside a string
            // field, not a nested object.
            json.put("task_score", scoreJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(HttpConstants.OA_TASK_STATUS, json);
    }

    public void request2(String taskId, String status, String completion, String partScore, String content, String taskLevel) {
        JSONObject json = base(taskId, status);
        try {
            json.put("task_completion", completion);
            // This overload sends part_score, content and task_level instead of a task_score
            // string.
            json.put("part_score", partScore);
            json.put("content", content);
            json.put("task_level", taskLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(HttpConstants.OA_TASK_STATUS, json);
    }

    public void requestnew(String taskId, String status, String content, String pics) {
        JSONObject json = base(taskId, status);
        try {
            json.put("content", content);
            // pics is a single string here, not the array the release form sends.
            json.put("pic", pics);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(HttpConstants.OA_TASK_STATUS, json);
    }

    public void delete(String taskId, String putInStatus) {
        // A null status makes org.json drop the key, so the delete body carries id and
        // put_in_status but no status.
        JSONObject json = base(taskId, null);
        try {
            json.put("put_in_status", putInStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(HttpConstants.OA_TASK_DELETE, json);
    }

    private JSONObject base(String taskId, String status) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", taskId);
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Every variant posts through send, so any change here affects all of them.
     */
    private void send(String action, JSONObject json) {
        doOAPost(action, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFailure(message, errorCode);
        }
    }
}
