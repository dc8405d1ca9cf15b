/*
 * Fetches one station's details by id and company from station_info_edit with get_info 1 and
 * returns them as a MyStoryStationBean. MyStoreStationInfoEditCheckBiz posts to the same path with
 * get_info 2 and the edited fields. Both classes parse the answer into the same bean type.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.zuanshi.MyStoryStationBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationInfoCheckBiz extends HttpBiz {

    private CallBackListener listenter;

    public MyStoreStationInfoCheckBiz(CallBackListener listenter) {
        this.listenter = listenter;
    }

    public void request(String id, String company_id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", company_id);
            params.put("id", id);
            // get_info 1 is what separates this read from the edit request to the same path.
            params.put("get_info", 1);
            doOInPost("Company/MyStore/station_info_edit", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            // The answer is parsed into the same bean type that the edit request returns.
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
