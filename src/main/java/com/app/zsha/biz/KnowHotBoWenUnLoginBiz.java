/*
 * Requests a page of hot moments, with no type or category, from HDHOT_BOWEN_UNLOGIN. The reply is
 * converted by jsonToList into KnowHotBoWenBean items for onSuccess. The reply is taken as a plain
 * list, not as a control bean.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.KnowHotBoWenBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 热门动态（未登录），按页
 */
public class KnowHotBoWenUnLoginBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public KnowHotBoWenUnLoginBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            // Whatever getCurrentTokenInfo returns is still put under key; only paging comes with
            // it.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pagesize", pageSize);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HDHOT_BOWEN_UNLOGIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, KnowHotBoWenBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(List<KnowHotBoWenBean> subColume);

        void onFail(String info, int status);
    }
}
