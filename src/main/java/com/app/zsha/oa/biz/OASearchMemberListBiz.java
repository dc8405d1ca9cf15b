/*
 * Searches the company's members page by page. requestCompanyMember adds limit, page and keyword
 * to the DataManager base object and posts it with doOAPost, and onResponse parses the data as a
 * list of OAMemberListBean. The listener comes from a setter rather than the constructor, so a
 * response that arrives before setOnCallbackListener is called reaches no one.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 【OA】公司员工搜索（OA_MEMBER_LIST_SEARCH）：按关键字查公司成员，空关键字即全部成员
 */
public class OASearchMemberListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String msg, int code);
    }

    public void setOnCallbackListener(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestCompanyMember(String limit, int page, String keyword) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("limit", limit);
            json.put("page", page);
            // A null keyword is sent as an empty string, so the keyword key is always in the body.
            json.put("keyword", keyword == null ? "" : keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEMBER_LIST_SEARCH, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OAMemberListBean> list = parseList(result, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            // A null parse result becomes an empty list, so onSuccess never receives null.
            mListener.onSuccess(list == null ? new ArrayList<OAMemberListBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
