/*
 * Requests one page of service companies of a given type near the device's current position and
 * gives the parsed list to a listener. request builds a JSON body from the stored token, the
 * caller's type and page, and the latitude and longitude read from LocationUtils, then posts it.
 * onResponse or onFailure then passes the outcome to the listener given to the constructor.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.ServiceCompanyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.utils.LocationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NearbyServiceCompanyListBiz extends HttpBiz {

    /**
     * May be null; every callback checks it first, so a null listener just drops the result.
     */
    private onServiceCompanyListener mListener;

    public NearbyServiceCompanyListBiz(onServiceCompanyListener listener) {
        mListener = listener;
    }

    public void request(int type, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            params.put("page", page);
            // Coordinates are sent as strings through String.valueOf, so a non-finite reading
            // becomes text such as "NaN" instead of making put throw.
            params.put("lat", String.valueOf(LocationUtils.getInstance().getLatitude()));
            params.put("lng", String.valueOf(LocationUtils.getInstance().getLongitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The post is sent even if a put above threw; the body then holds only the keys added
        // before the exception.
        doOInPost(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass captures the generic type List<ServiceCompanyBean>,
            // so parseList is told the element type at runtime.
            mListener.onListSuccess(parseList(result, new TypeToken<List<ServiceCompanyBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onListFail(message, errorCode);
        }
    }

    public interface onServiceCompanyListener {
        void onListSuccess(List<ServiceCompanyBean> list);

        void onListFail(String error, int errorCode);
    }
}
