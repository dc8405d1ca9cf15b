/*
 * Sets which shop or company is shown in moments and whether the moments entry appears. request
 * posts key, store_id, the integer work type and the work_in_moments flag to
 * SET_DEFAULT_MOMENT_STORE; the listener hears only success, or the failure message and code.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置朋友圈展示的店铺 / 公司（type 0 新闻号、1/2 店铺、3-5 公司）及是否显示朋友圈入口
 */
public class SetDefaultMomentStoreBiz extends HttpBiz {

    private OnListener mListener;

    public SetDefaultMomentStoreBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId, int workType, String workInMoments) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", storeId);
            // Sent as a JSON number under the name type, while work_in_moments stays a string as
            // given.
            params.put("type", workType);
            params.put("work_in_moments", workInMoments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_DEFAULT_MOMENT_STORE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String desc, int code);
    }
}
