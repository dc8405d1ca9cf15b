/*
 * Fetches one page of the relation applications an organisation has received and hands them to a
 * Callback. request builds a JSON body from the stored token, the page number and the organisation
 * id, then posts it through doOInPost. The result comes back through onResponse, which converts it
 * with jsonToList into GroupEntryListBean items, or through onFailure, which forwards the message
 * and code.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.GroupEntryListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 本组织收到的上下级关系申请，按页
 */
public class GroupEntryManagementListBiz extends HttpBiz {

    /**
     * May be null. Both result handlers check for null, so with no listener the outcome is
     * dropped.
     */
    private Callback mListener;

    public GroupEntryManagementListBiz(Callback listener) {
        mListener = listener;
    }

    public void request(int page, String orgnizeId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("orgnize_id", orgnizeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GROUP_ENTRY_MANAGERMENT_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, GroupEntryListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<GroupEntryListBean> list);

        void onFailure(String error, int errorCode);
    }
}
