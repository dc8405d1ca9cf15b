/*
 * Loads the logged-in user's saved addresses using only the token. It passes the parsed
 * CityAddressListBean list to the listener, or the failure message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityAddressListBiz extends HttpBiz {

    private OnGetAddressListener mListener;

    public GetCityAddressListBiz(OnGetAddressListener listener) {
        mListener = listener;
    }

    /**
     * No page or filter parameter is sent; the token is the only input.
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CITY_MY_ADDRESS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps List<CityAddressListBean> at runtime so parseList builds typed
            // elements. These are the same bean type that the add and edit requests send.
            mListener.onSuccess(parseList(result, new TypeToken<List<CityAddressListBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetAddressListener {
        void onSuccess(List<CityAddressListBean> list);

        void onFail(String errMsg, int errorCode);
    }
}
