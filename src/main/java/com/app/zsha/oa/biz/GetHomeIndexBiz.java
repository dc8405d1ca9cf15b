/*
 * Fetches a home's main page data. request() posts the stored token, the home id and a type, with
 * no company id, and the reply is parsed into a HomeIndexBean for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.HomeIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家主页信息（type 1 查看）
 */
public class GetHomeIndexBiz extends HttpBiz {

    /**
     * Optional; both callbacks skip delivery when it is null.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeIndexBean bean);

        void onFail(String errMsg, int errorCode);
    }

    public GetHomeIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String homeId, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("home_id", homeId);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_EDIT_HOME_INDEX, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parsed bean goes to onSuccess unchecked; with no listener set, the reply is
            // dropped without being parsed.
            mListener.onSuccess(parse(result, HomeIndexBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
