/*
 * Posts which page the user shows as the main page, as a type and a target id plus the current
 * token. Success carries no data, and failure passes the message and error code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置主页展示：type 为主页类型（0 资讯台，1/2 商家，3/4/5 公司，6 家），id 为对应的目标 id
 */
public class SetMasterIndexBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess();

        void onFail(String message, int flag);
    }

    public SetMasterIndexBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type is sent as a number and id as a string, neither checked here; the class comment lists
     * what each type means.
     */
    public void request(int type, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MASTER_SET_INDEX_INFO, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored, and any response that reaches here counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
