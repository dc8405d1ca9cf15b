/*
 * Requests a company's car list from companycarList and hands the result to a Listener. request
 * stores get_type in a field that onResponse checks later: type 1 parses a CarParkingListBean, and
 * any other type reports a bare success. CarParkingNumBiz posts to the same endpoint with get_type
 * fixed at 3.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.CarParkingListBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CarParkingListBiz extends HttpBiz {

    private Listener listenter;
    /**
     * Holds the type of the latest request. Overlapping calls with different types are all
     * answered by the last type stored.
     */
    private int type;

    public CarParkingListBiz(Listener listenter) {
        this.listenter = listenter;
    }

    public void request(String company_id,int type) {
        this.type = type;
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            // A null or empty company_id leaves the key out instead of sending an empty value.
            if(!TextUtils.isEmpty(company_id)) {
                params.put("company_id", company_id);
            }
            params.put("get_type", type);

            doOInPost("Company/MyStore/companycarList", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // Only type 1 yields parsed data. For example, get_type 2 ends in onSuccess() with no
            // argument.
            if(type==1) {
                CarParkingListBean parkingListBean = parse(responseString, CarParkingListBean.class);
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
        void onSuccess(CarParkingListBean parkingListBean);

        void onSuccess();

        void onFailure(String failureMessage, int errorType);
    }
}
