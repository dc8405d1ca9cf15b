/*
 * Reuses the company camera list screen and its endpoint, and changes only the request body. The
 * body carries the session key and the home_id passed in the intent, so the devices of one home
 * are listed.
 */
package com.app.zsha.ezopen.activity;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.activity.OaCameraListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家的摄像头（home_id）：与公司摄像头列表相同，按家查询设备
 */
public class EZCameraListActivity extends OaCameraListActivity {

    @Override
    protected String path() {
        return HttpConstants.GET_CAMERA_DEVICES_LIST;
    }

    @Override
    protected JSONObject params() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A missing extra gives null, and JSONObject.put with a null value removes the key, so
            // the request is sent without home_id.
            json.put("home_id", getIntent().getStringExtra("home_id"));
        } catch (JSONException e) {
            // On an exception the object is returned as filled so far.
            e.printStackTrace();
        }
        return json;
    }
}
