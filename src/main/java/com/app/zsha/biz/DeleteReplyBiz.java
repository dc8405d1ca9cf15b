/*
 * Removes one comment by posting the current token and its reply id to DELE_MOMENT_REPLY via
 * doOInPost; the listener passed to the constructor then gets either the unparsed response or the
 * failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除一条朋友圈评论
 */
public class DeleteReplyBiz extends HttpBiz {

    private OnDeleteCallBackListener mListener;

    public DeleteReplyBiz(OnDeleteCallBackListener listener) {
        mListener = listener;
    }

    public void request(String replyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("reply_id", replyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DELE_MOMENT_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // With a null listener the response is simply dropped; otherwise the result string is
        // handed on as received, without parsing.
        if (mListener != null) {
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnDeleteCallBackListener {
        void onSetSuccess(String msg);

        void onSetFail(String error, int errorCode);
    }
}
