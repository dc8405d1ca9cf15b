/*
 * Loads one page of the user's orders, filtered by a status string and keyed by the current login
 * token. It passes the parsed CityOrderBean list to the listener, or the failure message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityGetMyOrderBiz extends HttpBiz {

    private OnListener mListener;

    public CityGetMyOrderBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * No page size is sent; page goes out as an int and status as the string given. A null status
     * is dropped from the body by org.json.
     */
    public void request(int page, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ORDER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken captures List<CityOrderBean>, so the generic element type survives
            // erasure for parseList.
            mListener.onSuccess(parseList(result, new TypeToken<List<CityOrderBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CityOrderBean> datas);

        void onFail(String error, int errorCode);
    }
}
