/*
 * Posts the four message-box switches (order, oa, news, store) with the current token to the
 * update endpoint and reports back through UpdateListener. request builds the JSON body and starts
 * the post. The inherited onResponse or onFailure then relays the outcome. The reply body is never
 * read, so success carries no data.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxSettingUpdateBiz extends HttpBiz {

    /**
     * May be null, in which case both outcomes are dropped.
     */
    private UpdateListener mListener;

    public MessageBoxSettingUpdateBiz(UpdateListener listener) {
        mListener = listener;
    }

    public void request(String order, String oa, String news, String store) {
        JSONObject params = new JSONObject();
        try {
            // The token is read anew on every call, so it reflects whoever is logged in at that
            // moment.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order", order);
            params.put("oa", oa);
            params.put("news", news);
            params.put("store", store);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.UPDATE_MESSAGE_BOX_SETTING_DETAIL, params);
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

    public interface UpdateListener {
        void onSuccess();

        void onFail(String error, int errorNo);
    }
}
