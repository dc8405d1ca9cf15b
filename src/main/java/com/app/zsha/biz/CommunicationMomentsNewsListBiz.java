/*
 * Loads one page of moment notifications. request posts the stored token info, the status filter,
 * the page number and pagesize. onResponse turns the reply into a list of MomentsNewsDetailsBean
 * with the inherited jsonToList and passes it to onSuccess. Failures go to onFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.MomentsNewsDetailsBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 朋友圈消息列表：status 1 为未读的新消息，空为全部历史消息
 */
public class CommunicationMomentsNewsListBiz extends HttpBiz {

    private OnRequstListener mListener;

    public CommunicationMomentsNewsListBiz(OnRequstListener listener) {
        mListener = listener;
    }

    public void request(String status, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null status drops the key from the body, because org.json put removes the mapping
            // for null. An empty string is still sent.
            params.put("status", status);
            // page and pageSize are sent as JSON numbers with no range checks.
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MOMENTS_LIST_NEWS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MomentsNewsDetailsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnRequstListener {
        void onSuccess(List<MomentsNewsDetailsBean> list);

        void onFail(String error, int errorCode);
    }
}
