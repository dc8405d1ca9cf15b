/*
 * Fetches one page of comments for an announcement and hands the parsed list to
 * OnCallbackListener. request sends the token, company id, announcement id, limit and page through
 * doOAPost. onResponse parses the body as a list of OACommentListBean with parseList and a Gson
 * TypeToken.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OACommentListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告评论列表（分页）
 */
public class OAAnnouncementCommentListBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(List<OACommentListBean> list);

        void onFailure(String msg, int code);
    }

    public OAAnnouncementCommentListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * limit and page are sent verbatim as strings, with no range check here, so the caller decides
     * the paging values.
     */
    public void request(String id, String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass captures the generic type List<OACommentListBean>,
            // so parseList knows the element type at runtime.
            List<OACommentListBean> list = parseList(result, new TypeToken<List<OACommentListBean>>() {
            }.getType());
            // A null parse result is replaced with a new empty list, so onSuccess is never handed
            // null from here. An empty page therefore looks the same as an announcement with no
            // comments.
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
