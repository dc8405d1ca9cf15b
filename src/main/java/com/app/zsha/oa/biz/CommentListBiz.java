/*
 * Requests one page of comments for an item in a given module and delivers them as a list that is
 * never null. limit and page are sent as strings exactly as the caller gives them.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OACommentListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表（type 为模块，如 405 工单）
 */
public class CommentListBiz extends HttpBiz {

    /**
     * Fixed at construction; a null listener is still accepted, and callbacks are then skipped.
     */
    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }

    public CommentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String type, String id, String limit, String page) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("type", type);
            json.put("id", id);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.COMMENT_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OACommentListBean> list = parseList(result, new TypeToken<List<OACommentListBean>>() {
            }.getType());
            // A null parse result is replaced by an empty ArrayList, so listeners can iterate
            // without a null check.
            mListener.onSuccess(list == null ? new ArrayList<OACommentListBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
