/*
 * Fetches companies, merchants and information desks near the device's position and returns them
 * as one OANearbyListBean. Only the token and the two coordinates are posted; no company id is
 * sent.
 */
package com.app.zsha.oa.biz;

import android.content.Context;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OANearbyListBean;
import com.app.zsha.utils.LocationUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前定位附近的公司、商家与资讯台
 */
public class OANearbyListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(OANearbyListBean bean);

        void onFailure(String message, int flag);
    }

    public OANearbyListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The context is used only to reach LocationUtils, and the coordinates are read at the moment
     * of the call, so the request carries whatever values LocationUtils holds then.
     */
    public void request(Context context) {
        DaoSharedPreferences dao = DaoSharedPreferences.getInstance();
        JSONObject json = new JSONObject();
        try {
            json.put("key", dao.getCurrentTokenInfo());
            // Coordinates are sent as decimal strings, e.g. a latitude of 31.23 goes out as
            // "31.23".
            json.put("lat", String.valueOf(LocationUtils.getInstance(context).getLatitude()));
            json.put("lng", String.valueOf(LocationUtils.getInstance(context).getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.HPH_HOT_COMPANY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            OANearbyListBean bean = parse(result, OANearbyListBean.class);
            // A null parse result becomes an empty bean, so the listener always receives an
            // object.
            mListener.onSuccess(bean == null ? new OANearbyListBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
