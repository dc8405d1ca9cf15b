/*
 * Searches the current company's cars by keyword through companycarSearch and returns the matches
 * as a list. The token and company id come from DaoSharedPreferences. parseList reads the response
 * body as a JSON array of CarParkingSearchBean, using a Gson TypeToken.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.zuanshi.CarParkingSearchBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarParkingSearchBiz extends HttpBiz {

    private Listener listenter;

    public CarParkingSearchBiz(Listener listenter) {
        this.listenter = listenter;
    }

    public void request(String keyword) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", instance.getCompanyId());
            // The keyword is sent as given, with no empty check, unlike the optional fields in the
            // other requests here.
            params.put("keyword", keyword);
            doOInPost("Company/MyStore/companycarSearch", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // The anonymous TypeToken subclass keeps the generic type
            // ArrayList<CarParkingSearchBean> available at runtime, which Gson needs in order to
            // build typed elements; a plain List.class would lose it.
            List<CarParkingSearchBean> parkingListBean = parseList(responseString, new TypeToken<ArrayList<CarParkingSearchBean>>() {
            }.getType());
            listenter.onSuccess( parkingListBean);
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface Listener {
        void onSuccess(List<CarParkingSearchBean> parkingListBean);

        void onFailure(String failureMessage, int errorType);
    }
}
