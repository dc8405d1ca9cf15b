/*
 * Posts a keyword search for organisations, one page at a time, to GROUP_ENTRY_ADD_SEARCH_LIST.
 * The parsed rows are handed to a SearchListener.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.GroupSearchListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按名称搜索社会组织，按页
 */
public class GroupAddSearchBiz extends HttpBiz {

    private SearchListener mListener;

    public GroupAddSearchBiz(SearchListener listener) {
        mListener = listener;
    }

    public void request(String keyword, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("keyword", keyword);
            // The caller owns the page number. This class keeps no paging state, so each call is
            // independent of the last.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GROUP_ENTRY_ADD_SEARCH_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // jsonToList from HttpBiz turns the result into GroupSearchListBean rows before the
            // listener sees them.
            mListener.onSuccess(jsonToList(result, GroupSearchListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        // Failures pass the server message and error code straight through; the request code is
        // dropped.
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface SearchListener {
        void onSuccess(List<GroupSearchListBean> list);

        void onFailure(String error, int errorCode);
    }
}
