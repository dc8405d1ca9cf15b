/*
 * Posts a paged search for nearby companies to GET_NEARBY_COMPANY_LIST, filtered by distance,
 * order, keyword, class and type. It also sends the device's latitude and longitude as read at
 * call time. The reply is parsed by parseList into a list of NearbyCompanyBean for
 * onNearbyListSuccess, and failures go to onNearbyListFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.LocationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyCompanyListBiz extends HttpBiz {

    private onNearbyPersonCallBackr mListener;

    public NearbyCompanyListBiz(onNearbyPersonCallBackr listener) {
        mListener = listener;
    }

    public void request(int page, int pagesize, int distance, String order, String keyword, String class_id, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            // distance is sent as a number; the other filters go as strings.
            params.put("distance", distance);
            params.put("order", order);
            params.put("keyword", keyword);
            params.put("class_id", class_id);
            params.put("type", type);
            // Coordinates are read from LocationUtils when the request is built and sent as
            // strings via String.valueOf, so a later location change needs a new request.
            params.put("lat", String.valueOf(LocationUtils.getInstance().getLatitude()));
            params.put("lng", String.valueOf(LocationUtils.getInstance().getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_COMPANY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass captures the full List<NearbyCompanyBean> type,
            // which a plain class literal cannot carry because of generic erasure.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyCompanyBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    public interface onNearbyPersonCallBackr {
        void onNearbyListSuccess(List<NearbyCompanyBean> list);

        void onNearbyListFail(String error, int errno);
    }
}
