/*
 * Asks the server to delete one category of a depot and reports the result to a listener. request
 * posts the current token, depot_id and id to the deleteCategory path through HttpBiz. Its
 * onResponse and onFailure callbacks pass the raw reply, or the error text and code, to the
 * listener and ignore the cmd argument.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 删除仓库类型
 */
public class WareHouseDeleteGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseDeleteGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String depotId, String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("depot_id", depotId);
            jsonObject.put("id", id);
            doOInPost("Api/Material/deleteCategory", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int cmd) {
        // Nothing is reported when no listener was given.
        if (mListener != null) {
            mListener.onSuccess(response);
        }
    }

    @Override
    public void onFailure(String error, int code, int cmd) {
        if (mListener != null) {
            mListener.onFail(error, code);
        }
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail(String error, int code);
    }
}
