/*
 * Sends the caller's car_places value for the current company to addCompanyCarplaces and reports
 * only success or failure. The token and company id come from DaoSharedPreferences.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CarParkingTotalBiz extends HttpBiz {

    private Listener listenter;

    public CarParkingTotalBiz(Listener listenter) {
        this.listenter = listenter;
    }

    public void request(String car_places) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", instance.getCompanyId());
            // car_places is passed through as the caller's string; its format is not checked here.
            params.put("car_places", car_places);
            doOInPost("Company/MyStore/addCompanyCarplaces", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        // The body is not read; reaching onResponse is reported as success.
        if (listenter != null) {
             listenter.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface Listener {

        void onSuccess();

        void onFailure(String failureMessage, int errorType);
    }
}
