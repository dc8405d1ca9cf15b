/*
 * Fetches a page of hot bloggers, with no category, from HDHOT_BOZHU_UNLOGIN. Only the token and
 * paging are posted, and the reply goes through jsonToList as KnowHotWeiboBean items to onSuccess.
 * Failures pass the message and code to onFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.KnowHotWeiboBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 热门博主（未登录）
 */
public class KnowHotBoZhuUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoZhuUnLoginBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            // Whatever getCurrentTokenInfo returns is sent under key; no type parameter is part of
            // this request.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagesize", pageSize);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HDHOT_BOZHU_UNLOGIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, KnowHotWeiboBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<KnowHotWeiboBean> subColume);

        void onFail(String info, int status);
    }
}
