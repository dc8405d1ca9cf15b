/*
 * Posts the token and a treasure id to GET_DISCOVER_TREASURE and passes a single
 * DiscoverThreasureRecordBean, built by the inherited parse, to the callback; failures go to the
 * callback's onFailure, which shares its name with the overridden HttpBiz method but is a separate
 * interface member.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.DiscoverThreasureRecordBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDiscoverTreasureBiz extends HttpBiz {

    private Callback mListener;

    public GetDiscoverTreasureBiz(Callback listener) {
        mListener = listener;
    }

    public void request(String treasure_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("treasure_id", treasure_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_DISCOVER_TREASURE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply goes to parse unchecked, so whatever parse makes of an empty or malformed
            // reply is still delivered through onSuccess.
            mListener.onSuccess(parse(result, DiscoverThreasureRecordBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(DiscoverThreasureRecordBean data);

        void onFailure(String error, int errorCode);
    }
}
