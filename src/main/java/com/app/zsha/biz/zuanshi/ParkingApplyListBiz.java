/*
 * Serves two requests from one instance. request loads the parking applications from
 * Company/MyStore/carplace_replay_list, and changeStatus updates one application's status through
 * carplace_replay_status. The type field records which call was made last. onResponse reads it to
 * choose between parsing a list of ParkingApplyListBean and calling the no-argument onSuccess.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.ParkingApplyListBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingApplyListBiz extends HttpBiz {

    private Listener listener;
    /**
     * Set before each post and read when a reply arrives. Only one value is kept, so a second call
     * made before the first reply lands decides how both replies are handled.
     */
    private int type;//1:申请列表,2:修改状态

    public ParkingApplyListBiz(Listener listener) {
        this.listener = listener;
    }

    public void request() {
        type = 1;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            doOInPost("Company/MyStore/carplace_replay_list", object);
        } catch (JSONException e) {
        }
    }

    public void changeStatus(String id, int status) {
        type = 2;
        JSONObject object = new JSONObject();
        try {
            object.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            object.put("id", id);
            object.put("status", status);
            doOInPost("Company/MyStore/carplace_replay_status", object);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            if(type == 1) {
                List<ParkingApplyListBean> datas = parseList(result, new TypeToken<ArrayList<ParkingApplyListBean>>() {
                }.getType());

                listener.onSuccess(datas);
            }else {
                listener.onSuccess();
            }
        }
    }

    /**
     * Failures are reported the same way for both calls, so the listener cannot tell from this
     * callback which one failed.
     */
    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if (listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface Listener {
        void onSuccess(List<ParkingApplyListBean> datas);

        void onSuccess();

        void onFailure(String result, int errorCode);
    }
}
