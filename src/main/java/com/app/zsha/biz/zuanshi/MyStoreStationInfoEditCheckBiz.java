/*
 * Submits edited station details to station_info_edit with get_info 2 and returns the server's
 * answer parsed as a MyStoryStationBean. request copies its string arguments into one JSON object.
 * The core fields are always put, while unit_child, the backup contact fields and area are put
 * only when non-empty, and the image list becomes a JSON array. It pairs with
 * MyStoreStationInfoCheckBiz, which reads the record from the same path with get_info 1.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationInfoEditCheckBiz extends HttpBiz {

    private CallBackListener listenter;

    public MyStoreStationInfoEditCheckBiz(CallBackListener listenter) {
        this.listenter = listenter;
    }

    /**
     * images must not be null. On null, the for-each loop throws a NullPointerException, which the
     * JSONException catch does not handle, so it reaches the caller. An empty list sends an empty
     * array.
     */
    public void request(String id, String company_id, String region, String floor, String unit, String unit_child, List<String> images, String link_name, String link_mobile, String alternate_contact, String alternate_mobile, String area, String region_json) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", company_id);
            params.put("id", id);
            params.put("region_json", region_json);
            params.put("get_info", 2);
            params.put("region", region);
            params.put("floor", floor);
            params.put("unit", unit);

            // unit_child, alternate_contact, alternate_mobile and area are optional and left out
            // when null or empty; the other strings are always put.
            if (!TextUtils.isEmpty(unit_child)) {
                params.put("unit_child", unit_child);
            }


            // Images are sent as a real JSON array in list order, unlike place_info in
            // AddCarParkingBiz, which is a Gson string.
            JSONArray jsonArr = new JSONArray();
            for (String str : images) {
                jsonArr.put(str);
            }

            params.put("image", jsonArr);

            params.put("link_name", link_name);
            params.put("link_mobile", link_mobile);
            if (!TextUtils.isEmpty(alternate_contact)) {
                params.put("alternate_contact", alternate_contact);
            }

            if (!TextUtils.isEmpty(alternate_mobile)) {
                params.put("alternate_mobile", alternate_mobile);
            }

            if (!TextUtils.isEmpty(area)) {
                params.put("area", area);
            }
            doOInPost("Company/MyStore/station_info_edit", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // The answer is parsed into the same bean type that the read request uses.
            MyStoryStationBean parkingListBean = parse(responseString, MyStoryStationBean.class);
            listenter.onSuccess(parkingListBean);
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (listenter != null) {
            listenter.onFailure(failureMessage, errorType);
        }
    }

    public interface CallBackListener {
        void onSuccess(MyStoryStationBean parkingListBean);

        void onFailure(String failureMessage, int errorType);
    }
}
