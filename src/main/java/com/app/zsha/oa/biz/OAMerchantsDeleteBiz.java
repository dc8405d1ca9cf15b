/*
 * Sends a delete request for one merchant record, identified by its id together with the current
 * login token, and reports the outcome to the listener given at construction. The response body is
 * handed back unparsed as a string, and failures pass the server message and error code through
 * unchanged.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除招商信息
 */
public class OAMerchantsDeleteBiz extends HttpBiz {

    /**
     * May be null; every callback checks it first, so a null listener makes the request
     * fire-and-forget.
     */
    private OnCallBackListener mListener;

    public OAMerchantsDeleteBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_WUYE_MERCHANT_DELETE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(String message);

        void onFail(String message, int code);
    }
}
