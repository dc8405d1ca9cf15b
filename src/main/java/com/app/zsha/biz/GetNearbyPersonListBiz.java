/*
 * Queries one page of nearby people and delivers the parsed NearbyPerson list to a listener. It
 * has two nearbyPerson overloads that send different parameter sets to the same
 * GET_NEARBY_PERSON_LIST endpoint. Both put the current session key first and then call the
 * inherited doOInPost. The onResponse and onFailure overrides pass the outcome to the listener set
 * in the constructor, and they skip the call when that listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.NearbyPerson;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNearbyPersonListBiz extends HttpBiz {

    private OnGetNearbyPersonListListener mListener;

    public GetNearbyPersonListBiz(OnGetNearbyPersonListListener listener) {
        mListener = listener;
    }

    /**
     * This overload sends gender and age as strings and distance as an int. It sends no pagesize,
     * so the server decides the page length.
     */
    public void nearbyPerson(int page, String lat, String lng, String gender, String age, int type, int distance) {
        JSONObject params = new JSONObject();
        try {
            // The key is taken from the DaoSharedPreferences singleton each time, not cached in
            // this object.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("gender", gender);
            params.put("age", age);
            params.put("type", type);
            params.put("distance", distance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_PERSON_LIST, params);
    }

    /**
     * This overload uses a different key set: pagesize, limit_hour, distance_type and age_type,
     * with gender as an int. The server therefore receives different field names depending on
     * which overload is called, even though the endpoint is the same.
     */
    public void nearbyPerson(int page, int pagesize, String lat, String lng, String limit_hour, String distance_type, int type, int gender, int age_type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("lat", lat);
            params.put("lng", lng);
            // With org.json, putting a null value removes the key, so a null limit_hour or
            // distance_type is left out of the request rather than sent as null.
            params.put("limit_hour", limit_hour);
            params.put("distance_type", distance_type);
            params.put("type", type);
            params.put("gender", gender);
            params.put("age_type", age_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_NEARBY_PERSON_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response string is parsed as a JSON array of NearbyPerson through the
            // inherited parseList.
            mListener.onNearbyListSuccess(parseList(result, new TypeToken<List<NearbyPerson>>() {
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
     * This nested listener shares its simple name with the listeners in the office and shop bizs,
     * but it is a separate type typed to NearbyPerson.
     */
    public interface OnGetNearbyPersonListListener {
        void onNearbyListSuccess(List<NearbyPerson> list);

        void onNearbyListFail(String error, int errorCode);
    }
}
