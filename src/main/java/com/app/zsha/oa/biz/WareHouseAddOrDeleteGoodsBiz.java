/*
 * Sends one stock change for a material record to the server and passes the outcome to a listener.
 * request builds a JSON body from the current token and the five given strings and posts it to the
 * changeStock path through HttpBiz. HttpBiz then calls onResponse or onFailure, which forward the
 * raw reply, or the error text and code, to the listener given at construction.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 库房出库入库
 */
public class WareHouseAddOrDeleteGoodsBiz extends HttpBiz {

    private OnListener mListener;

    public WareHouseAddOrDeleteGoodsBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String type, String num, String recipient, String remark) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("type", type);
            jsonObject.put("num", num);
            jsonObject.put("recipient", recipient);
            jsonObject.put("remark", remark);
            doOInPost("Api/Material/changeStock", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int cmd) {
        // When no listener was given, the reply is dropped.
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
