/*
 * Fetches nearby news entries around a coordinate through two nearbyNews overloads that post to
 * the same endpoint. The short form sends key, page, lat, lng and type. The extended form adds
 * pagesize, distance and keyword. Both replies are parsed the same way into a NearbyNewsBean list
 * for the listener. Failures pass through with message and code, and requestCode is ignored
 * throughout.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyNewsBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyNewsListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyNewsListBiz(OnGetNearbyPersonListListener listener) {
        mListener = listener;
    }

    public void nearbyNews(int page, String lat, String lng, int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // page and type are sent as JSON numbers, while lat and lng go as the strings
            // supplied.
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_NEWS_LIST, params);
    }

    /**
     * A null distance or keyword is omitted from the body, because org.json's put removes a key
     * whose value is null.
     */
    public void nearbyNews(int page, int pagesize, String lat, String lng, int type, String distance, String keyword) {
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
        doOInPost(HttpConstants.GET_NEARBY_NEWS_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Either overload's reply is handled here identically, so the listener cannot tell
            // which form was used.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyNewsBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // Transport failures from both overloads arrive through this single callback.
            mListener.onNearbyListFail(message, errorCode);
        }
    }

    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyNewsBean> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
