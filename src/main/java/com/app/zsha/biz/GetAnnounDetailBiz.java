/*
 * Posts the token and an id to ANNOUN_DETAIL and hands the listener either one
 * GroupAnnouncementBean built by the inherited parse, or null when the reply carries no
 * announcement; failures go to onFail with message and code.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.bean.GroupAnnouncementBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情：按公告 id，或按群 id 取该群当前公告（无公告时回调 null）
 */
public class GetAnnounDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetAnnounDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ANNOUN_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Three reply forms count as empty: null or zero-length text, the literal null, and an
            // empty array []; anything else, including {}, is passed to parse.
            boolean empty = TextUtils.isEmpty(result) || "null".equals(result) || "[]".equals(result);
            mListener.onSuccess(empty ? null : parse(result, GroupAnnouncementBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(GroupAnnouncementBean bean);

        void onFail(String error, int errno);
    }
}
