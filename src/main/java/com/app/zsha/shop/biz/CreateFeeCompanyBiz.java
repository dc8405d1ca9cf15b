/*
 * Posts company creation data to the fee-company endpoint and reports the returned id to a
 * listener. Two request overloads build different JSON bodies for the same endpoint. The short one
 * sends member_num, the name, type, class, address and coordinates, and the full one adds profile,
 * license, album ids and region codes. Both overloads share one response path, which takes
 * company_id from a JSON result or else uses the raw text.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateFeeCompanyBiz extends HttpBiz {

    private OnCreateListener mListener;

    public CreateFeeCompanyBiz(OnCreateListener listener) {
        mListener = listener;
    }

    /**
     * In this short form only these fields plus the token are sent, so keys such as store_id or
     * banner are absent from its body.
     */
    public void request(String member_num, String store_name, String type, String class_id, String address, double longitude, double latitude) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_num", member_num);
            params.put("store_name", store_name);
            params.put("type", type);
            params.put("class_id", class_id);
            params.put("address", address);
            // Here longitude and latitude are doubles sent as JSON numbers, while the full
            // overload sends them as strings. A NaN or infinite value makes put throw, so with a
            // NaN longitude the latitude key is never added.
            params.put("longitude", longitude);
            params.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CREATE_FEE_COMPANY, params);
    }

    /**
     * This full form posts to the same endpoint. In place of the combo_id and street_id that
     * CreateCompanyBiz sends, it sends member_num, class_id and the region fields province, city,
     * citycode and adcode. Null String values drop their keys from the body.
     */
    public void request(String store_id, String store_name, String business_hour, String description, String logo, String business_license, String address, String longitude, String latitude, String telephone, List<AlbumInfo> albums, String status, String type, String member_num, String class_id, String province, String city, String citycode, String adcode) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            params.put("store_name", store_name);
            params.put("business_hour", business_hour);
            params.put("description", description);
            params.put("logo", logo);
            params.put("business_license", business_license);
            params.put("address", address);
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("telephone", telephone);
            // Album ids are collected in list order, and a null list sends an empty banner array.
            JSONArray banner = new JSONArray();
            if (albums != null) {
                for (AlbumInfo info : albums) {
                    banner.put(info.id);
                }
            }
            params.put("banner", banner);
            params.put("status", status);
            params.put("type", type);
            params.put("member_num", member_num);
            params.put("class_id", class_id);
            params.put("province", province);
            params.put("city", city);
            params.put("citycode", citycode);
            params.put("adcode", adcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CREATE_FEE_COMPANY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // id starts as the raw result so that a body which is not JSON is passed on whole.
            String id = result;
            try {
                // For a result with company_id 30 the listener gets "30". If that key is absent,
                // it gets the full result text.
                id = new JSONObject(result).optString("company_id", result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mListener.onCreateOk(id);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(message, errorCode);
        }
    }

    public interface OnCreateListener {
        void onCreateOk(String companyId);

        void onCreateFail(String message, int errorCode);
    }
}
