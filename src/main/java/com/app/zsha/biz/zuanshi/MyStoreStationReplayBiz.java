/*
 * Builds a station request for a company from location, contact and image fields and posts it to
 * Company/MyStore/station_replay with the current token as "key". The reply is never parsed: any
 * response calls Listener.onSuccess, and any failure passes the message and error code on.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationReplayBiz extends HttpBiz {

    /**
     * Receives the outcome; may be null, in which case results are dropped.
     */
    private Listener listenter;

    public MyStoreStationReplayBiz(Listener listenter) {
        this.listenter = listenter;
    }

    /**
     * image must not be null because the loop iterates it directly, and an empty list sends
     * "image" as an empty array. unit_child, alternate_contact and alternate_mobile are left out
     * of the body when null or empty. The other strings are put as given, with no check.
     */
    public void request(String company_id, String region, String floor, String unit, String unit_child,
                        List<String> image, String link_name, String link_mobile, String alternate_contact, String alternate_mobile, String region_json) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("company_id", company_id);
            object.put("region", region);
            object.put("floor", floor);
            object.put("unit", unit);
            object.put("region_json",region_json);
            if(!TextUtils.isEmpty(unit_child)) {
                object.put("unit_child", unit_child);
            }
            JSONArray array = new JSONArray();
            for (String string : image) {
                array.put(string);
            }
            object.put("image", array);
            object.put("link_name", link_name);
            object.put("link_mobile", link_mobile);
            if(!TextUtils.isEmpty(alternate_contact)) {
                object.put("alternate_contact", alternate_contact);
            }
            if(!TextUtils.isEmpty(alternate_mobile)) {
                object.put("alternate_mobile", alternate_mobile);
            }
            doOInPost("Company/MyStore/station_replay", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if(listenter != null) {
            listenter.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if(listenter != null) {
            listenter.onFailure(result, errorCode);
        }
    }

    public interface Listener {
        void onSuccess();

        void onFailure(String result, int errorCode);
    }
}
