/*
 * Creates a goods category with the given name for a store. request posts the stored token info,
 * class_name and store_id. The raw response string goes unchanged to onAddSuccess. Failures go to
 * onAddFail with the server's message and code. Each call happens only when a listener exists.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddShopGoodsTypeBiz extends HttpBiz {

    private OnAddListener mListener;

    public AddShopGoodsTypeBiz(OnAddListener listener) {
        mListener = listener;
    }

    public void request(String store_id, String class_name) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("class_name", class_name);
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ADD_GOODS_TYPE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result is not parsed here, so a caller that needs anything from the reply must
            // read it from this string.
            mListener.onAddSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnAddListener {
        void onAddSuccess(String message);

        void onAddFail(String error, int code);
    }
}
