/*
 * Pages through the comments on one meeting and returns them as OACommentListBean items. request
 * adds the meeting id, limit and page to the parameters from
 * DataManager.INSTANCE.getKeyAndCompanyId(null) and posts to
 * HttpConstants.OA_MEETING_COMMENT_LIST. onResponse parses the reply with a TypeToken and hands
 * the list to the listener, while errors go to onFailure with their message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 会议评论列表
 */
public class OAMeetingCommentListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMeetingCommentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String limit, String page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            // A JSONException only prints its stack trace; the post below still goes out with
            // whatever keys were set.
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_COMMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<OACommentListBean>>() {
            }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> beanList);

        void onFailure(String msg, int code);
    }
}
