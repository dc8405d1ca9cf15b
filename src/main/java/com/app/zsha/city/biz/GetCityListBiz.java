/*
 * Loads the city list using only the login token. It splits the reply object into two arrays, hot
 * and all, and parses each into a list of Area. The listener receives both lists in one call.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.Area;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityListBiz extends HttpBiz {

    private OnGetCityListListener mListener;

    public GetCityListBiz(OnGetCityListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CITY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // optString turns each array into its JSON text for parseList and returns "" when the
            // key is missing. A reply without "hot" or "all" therefore reaches parseList as an
            // empty string rather than throwing here.
            try {
                JSONObject obj = new JSONObject(result);
                List<Area> hot = parseList(obj.optString("hot"), new TypeToken<List<Area>>() {
                }.getType());
                List<Area> all = parseList(obj.optString("all"), new TypeToken<List<Area>>() {
                }.getType());
                mListener.onSuccess(hot, all);
            } catch (JSONException e) {
                // Only a reply that is not a JSON object reaches this path. It is reported through
                // the same onFail with error code -1, which is set here rather than taken from the
                // server.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetCityListListener {
        void onSuccess(List<Area> hotAreas, List<Area> allAreas);

        void onFail(String error, int errorCode);
    }
}
