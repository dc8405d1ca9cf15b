/*
 * Deletes one log comment by id through the OA log comment delete endpoint. Success is signalled
 * with no data and the body is discarded, while failures pass on the server message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除日志评论
 */
public class OALogCommentDelBiz extends HttpBiz {

    private Callback mListener;

    public OALogCommentDelBiz(Callback listener) {
        mListener = listener;
    }

    /**
     * A JSONException is only printed, and the post still goes out, possibly without the id.
     */
    public void delLogComment(String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_DEL_LOG_COMMENT, params);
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

    public interface Callback {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
