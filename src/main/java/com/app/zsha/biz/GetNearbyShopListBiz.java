/*
 * Requests one page of nearby stores and returns both the parsed NearbyShopBean list and a total
 * count. It has two nearbyShop overloads that differ in their parameters, and both post to
 * GET_NEARBY_STORE_LIST through the inherited doOInPost. Unlike the other nearby bizs, onResponse
 * unwraps a JSON object instead of parsing the raw result as a list. A malformed body is turned
 * into a failure callback.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyShopBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyShopListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyShopListBiz(OnGetNearbyPersonListListener listener) {
        mListener = listener;
    }

    public void nearbyShop(int page, String lat, String lng, int type, String class_id) {
        JSONObject params = new JSONObject();
        try {
            // The session key is read from the DaoSharedPreferences singleton when the request is
            // built.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            // class_id is sent as a string. If it is null, org.json drops the key instead of
            // writing a null value.
            params.put("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_STORE_LIST, params);
    }

    /**
     * This overload adds pagesize, distance and keyword to the first overload's fields. A null
     * distance or keyword is simply left out of the JSON.
     */
    public void nearbyShop(int page, int pagesize, String lat, String lng, int type, String class_id, String distance, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            params.put("class_id", class_id);
            params.put("distance", distance);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_STORE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // new JSONObject throws when the body is not a JSON object, and the catch below
                // turns that into a failure callback with code -1.
                JSONObject obj = new JSONObject(result);
                // optString returns an empty string when store_list is missing, and that empty
                // string is what parseList receives.
                List<NearbyShopBean> list = parseList(obj.optString("store_list"), new TypeToken<List<NearbyShopBean>>() {
                }.getType());
                // optInt falls back to 0. For example, {"store_list":[],"count":"12"} yields 12
                // because the string is coerced, while a body without count yields 0.
                mListener.onNearbyListSuccess(list, obj.optInt("count"));
            } catch (JSONException e) {
                mListener.onNearbyListFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    /**
     * This interface is nested here, so it is distinct from the same-named person and office
     * listeners. Its success callback also takes the count.
     */
    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyShopBean> list, int count);

        void onNearbyListFail(String error, int errorCode);
    }
}
