/*
 * Fetches the daily horoscope shown on the home page. request() posts only the stored token, with
 * no home or company id, and the reply is parsed into a HomeStarBean for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.HomeStarBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家主页：我的星座今日运势
 */
public class GetHomeStarBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(HomeStarBean bean);

        void onFail(String errMsg, int errorCode);
    }

    public GetHomeStarBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            // A failed put is only logged, and the post still goes out, possibly empty.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_HOME_STARS, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set, and the bean goes to onSuccess
            // without a null check.
            mListener.onSuccess(parse(result, HomeStarBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
