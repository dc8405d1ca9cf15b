/*
 * Posts a group announcement made of group id, content, id and title to RELEASE_ANNOUN. On success
 * it hands the raw response string to the listener. The success callback receives the unparsed
 * result, not nothing and not a bean.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布群公告；传入已有公告 id 时为修改
 */
public class ReleaseAnnounBiz extends HttpBiz {

    private OnReleaseListener mListener;

    public ReleaseAnnounBiz(OnReleaseListener listener) {
        mListener = listener;
    }

    public void request(String groupId, String content, String id, String title) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("group_id", groupId);
            params.put("content", content);
            // When id is null, org.json drops the id key, so the body has only group_id, content
            // and title; a non-null id is sent as given.
            params.put("id", id);
            params.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.RELEASE_ANNOUN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result goes through untouched, so any parsing of the server reply is up to the
            // listener.
            mListener.onReleaseSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onReleaseFail(message, errorCode);
        }
    }

    public interface OnReleaseListener {
        void onReleaseSuccess(String msg);

        void onReleaseFail(String desc, int code);
    }
}
