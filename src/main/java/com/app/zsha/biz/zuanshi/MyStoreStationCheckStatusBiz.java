/*
 * Reads the station check status for a given company from station_check_status and returns a
 * parsed MyStoreStationCheckStatusBean. The caller supplies company_id, and only the token comes
 * from DaoSharedPreferences. Each request is one post followed by one callback, success or
 * failure, with no state kept between them.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.zuanshi.MyStoreStationCheckStatusBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationCheckStatusBiz extends HttpBiz {

    private CallBack listenter;

    public MyStoreStationCheckStatusBiz(CallBack listenter) {
        this.listenter = listenter;
    }

    public void request(String company_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            // company_id is sent without an empty check, unlike the optional ids in the car
            // requests.
            params.put("company_id", company_id);
            doOInPost("Company/MyStore/station_check_status", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // The whole body is parsed into the status bean before onSuccess is called.
            MyStoreStationCheckStatusBean parkingListBean = parse(responseString, MyStoreStationCheckStatusBean.class);
            listenter.onSuccess(parkingListBean);
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface CallBack {
        void onSuccess(MyStoreStationCheckStatusBean parkingListBean);

        void onFailure(String failureMessage, int errorType);
    }
}
