/*
 * Posts a member's car places for a company to addMemberCarplaces, and with type 1 passes back
 * parsed parking info. request stores the type in a shared field before posting. onResponse reads
 * that field to choose which Listener.onSuccess overload to call, so the callback follows the type
 * of the most recent request. Failures go straight to onFailure.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.CarPlaceBean;
import com.app.zsha.bean.zuanshi.ParkingInfoBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarParkingBiz extends HttpBiz {

    private Listener listenter;
    /**
     * Each request call sets this and onResponse reads it. A second request made before the first
     * answer arrives changes how that first answer is handled.
     */
    public int type = 0;

    public AddCarParkingBiz(Listener listenter) {
        this.listenter = listenter;
    }

    public void request(int type, String company_id, String id, String mobile, String projectId, List<CarPlaceBean> parkingList) {
        this.type = type;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", company_id);
            // The same type is sent to the server as get_info and also kept locally for routing
            // the response.
            params.put("get_info", type);
            // id, mobile and projectId are optional. TextUtils.isEmpty treats null and "" alike,
            // so either one leaves the key out.
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }
            if (!TextUtils.isEmpty(mobile)) {
                params.put("mobile", mobile);
            }
            if (!TextUtils.isEmpty(projectId)) {
                // projectId is sent under the key many_bits_status.
                params.put("many_bits_status", projectId);
            }
            // Gson turns the list into a JSON string, so place_info carries text rather than a
            // nested array. A null or empty list omits the key.
            if (parkingList != null && parkingList.size() > 0) {
                params.put("place_info", new Gson().toJson(parkingList));
            }

            doOInPost("Company/MyStore/addMemberCarplaces", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // type 1 fetches the parking info, other types only report success
            if(type==1) {
                ParkingInfoBean parkingListBean = parse(responseString, ParkingInfoBean.class);
                listenter.onSuccess(parkingListBean);
            }else {
                listenter.onSuccess();
            }
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface Listener {
        void onSuccess(ParkingInfoBean parkingListBean);

        void onSuccess();

        void onFailure(String failureMessage, int errorType);
    }
}
