/*
 * Holds only the callback side of a reply request: it sends nothing itself, and both HttpBiz
 * callbacks forward to OnCallbackListener, with onResponse ignoring the body.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;

/**
 * 公告评论回复；其回调也用于删除会议评论（OAMeetingDeleteReplyBiz）
 */
public class OAAnnouncementCommentReplyBiz extends HttpBiz {

    /**
     * Protected, so a subclass that issues its own request can reach the same listener.
     */
    protected final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int responseCode);
    }

    public OAAnnouncementCommentReplyBiz(OnCallbackListener listener) {
        mListener = listener;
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
}
