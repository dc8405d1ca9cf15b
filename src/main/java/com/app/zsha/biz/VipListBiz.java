/*
 * Loads the VIP packages the user can buy. request posts only the login token to MEMBER_VIP_LIST.
 * On success the inherited jsonToList turns the reply into a list of Buy for the listener. On
 * failure the server message and code are passed on unchanged.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Buy;
import com.app.zsha.db.DaoSharedPreferences;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可购买的 VIP 套餐
 */
public class VipListBiz extends HttpBiz {

    private OnVipListListener mListener;

    public VipListBiz(OnVipListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MEMBER_VIP_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // When no listener was given, the reply is dropped.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, Buy.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnVipListListener {
        void onSuccess(List<Buy> buys);

        void onFail(String msg, int code);
    }
}
