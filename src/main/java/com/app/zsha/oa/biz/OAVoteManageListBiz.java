/*
 * Fetches one page of votes for management, filtered by check status, from OA_VOTE_MANAGE_LIST.
 * The body combines DataManager's key and company id with the filter and paging values. The reply
 * is parsed as a bare array of OAVoteListBean, the same bean OAVoteListBiz uses, and errors go
 * unchanged to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAVoteListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 投票管理列表：check 0 待审核，1 已审核；每页 20 条
 */
public class OAVoteManageListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAVoteManageListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String check, int page) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("check", check);
            // The page size is fixed at 20, and limit and page go out as numbers here, whereas
            // OAVoteListBiz sends them as strings.
            params.put("limit", 20);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_MANAGE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole result is parsed as the array, with no count wrapper as in OAVoteListBiz.
            List<OAVoteListBean> list = parseList(result, new TypeToken<List<OAVoteListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAVoteListBean> list);

        void onFailure(String message, int code);
    }
}
