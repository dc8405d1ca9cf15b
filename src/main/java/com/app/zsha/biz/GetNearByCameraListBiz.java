/*
 * Queries camera entries near a coordinate through three nearbyPerson overloads that build
 * differently shaped bodies for the same endpoint. The first filters by an int type. The second
 * filters by a label string instead. The third adds pagesize and distance and chooses between two
 * keyword arguments. All replies go through one onResponse, which parses a NearbyCameraBean list
 * for the listener, so callers cannot tell from the callback which overload produced it.
 */
package com.app.zsha.biz;

import android.text.TextUtils;

import com.app.zsha.bean.NearbyCameraBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearByCameraListBiz extends HttpBiz {

    private OnGetNearbyCameraListListener mListener;

    public GetNearByCameraListBiz(OnGetNearbyCameraListListener listener) {
        mListener = listener;
    }

    /**
     * Sends key, page, lat, lng, keyword and type. lat and lng go as the strings given, and a null
     * keyword is left out by org.json.
     */
    public void nearbyPerson(int page, String lat, String lng, String keyword, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("keyword", keyword);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_CAMERA_LIST, params);
    }

    /**
     * Same fields as the first overload except that label replaces type, so this body carries no
     * type at all.
     */
    public void nearbyPerson(int page, String lat, String lng, String keyword, String label) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("keyword", keyword);
            params.put("label", label);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_CAMERA_LIST, params);
    }

    /**
     * Unlike the other overloads, this one adds pagesize and distance and sends no label.
     */
    public void nearbyPerson(int page, int pagesize, String lat, String lng, String keyword, int type, String distance, String key_word) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            params.put("distance", distance);
            // A non-empty keyword wins, otherwise key_word is used. For example, keyword "" with
            // key_word "gate" sends "gate", and if both are null the keyword field is omitted.
            params.put("keyword", TextUtils.isEmpty(keyword) ? key_word : keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_CAMERA_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Every overload's reply lands here and is parsed the same way, since requestCode is
            // ignored.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyCameraBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    public interface OnGetNearbyCameraListListener {
        void onNearbyListSuccess(List<NearbyCameraBean> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
