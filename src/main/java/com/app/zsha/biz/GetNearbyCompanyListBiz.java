/*
 * Fetches nearby companies or nearby organizations around a coordinate, each in a short form and
 * an extended form. nearbyCompany posts to the company list endpoint and nearbyGroup to the
 * organization endpoint. Both families share one onResponse, which always parses a
 * NearbyCompanyBean list and calls the same listener method while ignoring requestCode. Callers
 * that issue both kinds on one instance therefore cannot tell from the callback which endpoint
 * answered.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyCompanyListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyCompanyListBiz(OnGetNearbyPersonListListener listener) {
        mListener = listener;
    }

    /**
     * The short form sends key, page, lat, lng and type. lat and lng are passed as strings without
     * validation.
     */
    public void nearbyCompany(int page, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_COMPANY_LIST, params);
    }

    /**
     * The extended form adds pagesize, order, distance, keyword and class_id. Any of those strings
     * that is null is dropped from the body, since org.json's put removes null values.
     */
    public void nearbyCompany(int page, int pagesize, String lat, String lng, String order, int type, String distance, String keyword, String class_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("order", order);
            params.put("type", type);
            params.put("distance", distance);
            params.put("keyword", keyword);
            params.put("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_COMPANY_LIST, params);
    }

    /**
     * Same fields as the short nearbyCompany form, but posted to the organization endpoint.
     */
    public void nearbyGroup(int page, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_ORGNIZATION_LIST, params);
    }

    /**
     * Extended organization query: adds pagesize, distance and keyword, with no order or class_id
     * fields.
     */
    public void nearbyGroup(int page, int pagesize, String lat, String lng, int type, String distance, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
            params.put("distance", distance);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_ORGNIZATION_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Organization replies are parsed into NearbyCompanyBean too, so both endpoints' items
            // must fit that bean.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyCompanyBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // Failures from either endpoint arrive here with the same listener method.
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyCompanyBean> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
