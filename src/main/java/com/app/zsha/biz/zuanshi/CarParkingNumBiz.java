/*
 * Asks companycarList for the company's car data with get_type fixed at 3 and always parses the
 * answer as a CarParkingListBean. No type field is kept, so every response goes to the single
 * onSuccess callback. This differs from CarParkingListBiz, which parses only for type 1.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CarParkingNumBiz extends HttpBiz {

    private Listener listenter;

    public CarParkingNumBiz(Listener listenter) {
        this.listenter = listenter;
    }

    public void request(String company_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            if(!TextUtils.isEmpty(company_id)) {
                params.put("company_id", company_id);
            }
            // The value 3 is fixed here, whereas CarParkingListBiz takes the type from its caller.
            params.put("get_type", 3);

            doOInPost("Company/MyStore/companycarList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
                // There is no type check: every successful response is parsed and passed to
                // onSuccess.
                CarParkingListBean parkingListBean = parse(responseString, CarParkingListBean.class);
                listenter.onSuccess(parkingListBean);
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface Listener {
        void onSuccess(CarParkingListBean parkingListBean);
        void onFailure(String failureMessage, int errorType);
    }
}
