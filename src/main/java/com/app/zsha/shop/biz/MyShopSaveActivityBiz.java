/*
 * Saves the settings of one shop activity: its note, minimum price and type. request posts key,
 * id, note, min_price and type to MY_SHOP_EDIT_ACTIVITY; onResponse reports bare success without
 * reading the reply, and onFailure passes message and code to the listener's onListFail.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopSaveActivityBiz extends HttpBiz {

    private OnSaveActivityListListener mListener;

    public MyShopSaveActivityBiz(OnSaveActivityListListener listener) {
        mListener = listener;
    }

    public void request(String id, String note, String min_price, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
            params.put("note", note);
            // The minimum price travels as a string exactly as the caller formatted it; nothing
            // here parses or checks it.
            params.put("min_price", min_price);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_SHOP_EDIT_ACTIVITY, params);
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
            mListener.onListFail(message, errorCode);
        }
    }

    public interface OnSaveActivityListListener {
        void onSuccess();

        void onListFail(String error, int errno);
    }
}
