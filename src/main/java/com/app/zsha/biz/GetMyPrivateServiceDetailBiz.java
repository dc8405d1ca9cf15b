/*
 * Fetches the private-service detail of one store and delivers it as a PersonInfo. request posts
 * the token code and store_id through doPost, not the doOInPost path used by several sibling
 * classes. onResponse parses the whole reply into PersonInfo. onFailure forwards message and code,
 * and nothing is called without a listener.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.PersonInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人专属服务详情
 */
public class GetMyPrivateServiceDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyPrivateServiceDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            // The key here comes from getCurrentTokenCode rather than getCurrentTokenInfo.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // A null storeId leaves store_id out of the body.
            params.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.GET_MY_PRIVATE_SERVICE_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, PersonInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(PersonInfo personInfo);

        void onFail(String msg, int code);
    }
}
