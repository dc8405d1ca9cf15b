/*
 * Fetches one page of nearby treasure entries by position and type and passes the parsed
 * DiscoverTreasureListBean list to a listener. nearbyTreasure builds the parameters, including the
 * session key from DaoSharedPreferences, and posts them with the inherited doOInPost. The
 * overrides relay success or failure to the listener, and they do nothing when it is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.DiscoverTreasureListBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyThreasureListBiz extends HttpBiz {

    private OnGetNearbyTreasureListListener mListener;

    public GetNearbyThreasureListBiz(OnGetNearbyTreasureListListener listener) {
        mListener = listener;
    }

    public void nearbyTreasure(int page, int pagesize, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            // The key is looked up on every call, so the current token is always the one sent.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_TREASURE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is parsed directly as a JSON array, using a TypeToken to carry the
            // generic element type.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<DiscoverTreasureListBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // The server's message and error code are forwarded unchanged.
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    public interface OnGetNearbyTreasureListListener {
        void onNearbyListSuccess(List<DiscoverTreasureListBean> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
