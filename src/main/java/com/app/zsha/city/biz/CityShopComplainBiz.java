/*
 * Files a complaint with the token, the text, and the id, s_type and type taken from a
 * ComplainBean, plus an optional album JSON array. It reports bare success or failure to the
 * listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

public class CityShopComplainBiz extends HttpBiz {

    private OnListener mListener;

    public CityShopComplainBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The bean must be non-null, since its fields are read directly and a null bean throws
     * NullPointerException before anything is sent. A null album leaves the key out, whereas an
     * empty array is sent as [].
     */
    public void request(String content, ComplainBean bean, JSONArray album) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("content", content);
            params.put("id", bean.id);
            params.put("s_type", bean.s_type);
            params.put("type", bean.type);
            if (album != null) {
                params.put("album", album);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_SHOP_COMPLAIN, params);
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

        void onFail(String error, int errorCode);
    }
}
