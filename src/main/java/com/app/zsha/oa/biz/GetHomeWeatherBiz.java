/*
 * Fetches today's weather for a home. request() posts the stored token and the given home id, and
 * the reply is parsed into a HomeWeatherBean for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.HomeWeatherBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家主页：今日天气
 */
public class GetHomeWeatherBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeWeatherBean bean);

        void onFail(String errMsg, int errorCode);
    }

    public GetHomeWeatherBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String homeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("home_id", homeId);
        } catch (JSONException e) {
            // A failed put is only logged, and the post still goes out with whatever fields were
            // set.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HOME_WEATHER, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set, and onSuccess gets parse's result
            // without a null check.
            mListener.onSuccess(parse(result, HomeWeatherBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
