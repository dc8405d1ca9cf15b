/*
 * Loads one page of track entries for an approval, twenty per page, and hands the parsed list to
 * the callback.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.ApproveTrackListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批事务追踪列表
 */
public class ApproveTrackListBiz extends HttpBiz {

    private Callback mCallback;

    public ApproveTrackListBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int page, String approveId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("approve_id", approveId);
            // page is sent as given, with no check for zero or negative values; the limit is fixed
            // at 20.
            params.put("page", page);
            params.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_TRACK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The whole result string is parsed as the list. Unlike CommentListBiz there is no
            // empty-list fallback, so the callback receives whatever parseList returns, null
            // included.
            List<ApproveTrackListBean> list = parseList(result, new TypeToken<ArrayList<ApproveTrackListBean>>() {
            }.getType());
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<ApproveTrackListBean> list);

        void onFailure(String message, int errorCode);
    }
}
