/*
 * Posts only the stored token as "key" to the OA_GET_NEW_BUY_COMBO_LIST endpoint and parses the
 * response as MineAllPaidPackageBean for the listener. No company id is added to the request.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With a null listener, both responses and failures are dropped silently.
 */
public class OAGetNewBuyComboListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAGetNewBuyComboListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // A JSONException is only printed, and the post is still sent.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_NEW_BUY_COMBO_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, MineAllPaidPackageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(MineAllPaidPackageBean data);

        void onFailure(String error, int errorCode);
    }
}
