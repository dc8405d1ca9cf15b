/*
 * Posts a status change for the station record with the given id, together with an area, to
 * Company/MyStore/station_replay_status using the current token. Success carries no data, and
 * failure passes the server message and error code to the listener.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationReplayStatusBiz extends HttpBiz {

    private CallBackListener listenter;

    public MyStoreStationReplayStatusBiz(CallBackListener listenter) {
        this.listenter = listenter;
    }

    /**
     * status is sent as a JSON number, while id and area go out as strings; none of them is
     * checked for empty values.
     */
    public void request(String id, int status, String area) {
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("status", status);
            object.put("id", id);
            object.put("area", area);
            doOInPost("Company/MyStore/station_replay_status", object);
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

    public interface CallBackListener {
        void onSuccess();

        void onFailure(String result, int errorCode);
    }
}
