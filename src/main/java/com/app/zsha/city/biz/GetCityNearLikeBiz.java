/*
 * Works like the nearby company query but posts to the like-list endpoint. It sends the position
 * (with stored-location fallback), sort order and paging, keyed by the login token, and parses the
 * reply into NearbyIndex.
 */
package com.app.zsha.city.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.NearbyIndex;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityNearLikeBiz extends HttpBiz {

    private OnGetLikeListener mListener;

    public GetCityNearLikeBiz(OnGetLikeListener listener) {
        mListener = listener;
    }

    public void request(String lat, String lng, String order, String page, String pagesize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A blank or null coordinate is replaced by the stored one, so passing null for both
            // sends the last saved location.
            params.put("lat", TextUtils.isEmpty(lat) ? DaoSharedPreferences.getInstance().getLocationLatInfo() : lat);
            params.put("lng", TextUtils.isEmpty(lng) ? DaoSharedPreferences.getInstance().getLocationLonInfo() : lng);
            params.put("order", order);
            params.put("page", page);
            params.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEAR_LIKE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Parsing only happens when a listener is set, so with none the reply is dropped unread.
        if (mListener != null) {
            mListener.onSuccess(parse(result, NearbyIndex.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetLikeListener {
        void onSuccess(NearbyIndex info);

        void onFail(String error, int errorCode);
    }
}
