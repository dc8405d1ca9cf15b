/*
 * Posts a comment id to the archive comment delete endpoint and reports the fixed text "删除成功" on
 * any response, discarding the server's result.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除档案评论
 */
public class OAArchiveCommentBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveCommentBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestDel(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_ARCHIVE_DEL_COMMENT, params);
    }

    /**
     * Any response reaching this callback counts as success, so the listener never sees the body.
     * Failures carry the server message and code unchanged.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess("删除成功");
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String msg);

        void onFailure(String msg, int code);
    }
}
