/*
 * Submits a parking space application to Company/MyStore/carplace_replay. The body combines the
 * stored token and company id with the place number, mobile and many_bits_status given by the
 * caller. A reply with any content counts as success and passes no data to the listener.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingApplyBiz extends HttpBiz {
    private OnCallbackListener listener;

    public ParkingApplyBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Every field is put only when non-empty, including the stored token and company id, so a call
     * where all values are empty posts an empty JSON object. many_bits_status is sent as a string,
     * not converted to a number.
     */
    public void request(String placeNum, String mobile, String many_bits_status) {
        JSONObject jsonObject = new JSONObject();
        try {
            DaoSharedPreferences daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoSharedPreferences.getCompanyId())) {
                jsonObject.put("company_id", daoSharedPreferences.getCompanyId());
            }
            if (!TextUtils.isEmpty(placeNum)) {
                jsonObject.put("place_num", placeNum);
            }
            if (!TextUtils.isEmpty(mobile)) {
                jsonObject.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(many_bits_status)) {
                jsonObject.put("many_bits_status", many_bits_status);
            }
            doOInPost("Company/MyStore/carplace_replay", jsonObject);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int tag) {
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int errorCode);
    }
}
