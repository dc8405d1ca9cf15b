/*
 * Fetches, for a given member, the list of organisations they work in, as MyShopsBean items.
 * request posts the key and that member's id to GET_MY_WORK_LIST; the reply passes through
 * jsonToList to the listener, and failures pass their message and code.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.MyShopsBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某人任职的公司、商家、社会组织、新闻台
 */
public class GetPersonOpenWorkListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPersonOpenWorkListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The member is chosen by the caller, while the key always comes from
            // DaoSharedPreferences; no page field is sent.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_WORK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MyShopsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyShopsBean> mShopsBeans);

        void onFail(String error, int errorCode);
    }
}
