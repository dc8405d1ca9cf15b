/*
 * Fetches one page of nearby offices around a latitude and longitude and hands the parsed
 * NearbyCompanyBean list to a listener. nearbyOffice builds the JSON parameters and passes them to
 * the inherited doOInPost. The onResponse and onFailure overrides then relay the outcome to the
 * one listener given at construction, and they do nothing when that listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyCompanyBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyOfficeListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyOfficeListBiz(OnGetNearbyPersonListListener listener) {
        mListener = listener;
    }

    public void nearbyOffice(int page, String lat, String lng) {
        JSONObject params = new JSONObject();
        try {
            // The key is read from the DaoSharedPreferences singleton on every call, so each
            // request carries whatever token is current at that moment.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_OFFICE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw response goes to the inherited parseList with a TypeToken for
            // List<NearbyCompanyBean>. The anonymous subclass keeps the generic element type
            // available at runtime.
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

    /**
     * This interface is nested in this class, so it is a different type from the same-named
     * listener in GetNearbyPersonListBiz. Callers must implement the one that belongs to the biz
     * they construct.
     */
    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyCompanyBean> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
