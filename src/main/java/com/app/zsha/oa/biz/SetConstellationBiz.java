/*
 * Sends the chosen constellation id with the current token and passes the raw response text to the
 * listener on success, or the error message and code on failure.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置我的星座（1-12）
 */
public class SetConstellationBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String message);

        void onFail(String errMsg, int errorCode);
    }

    public SetConstellationBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * id is sent as cons_id without any range check; the class comment gives 1-12 as the values.
     */
    public void request(int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("cons_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_USER_CONSTELLATION, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives the unparsed result string, not a bean.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
