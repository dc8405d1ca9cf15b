/*
 * Requests pages of station_list for the current token, filtered by status and an optional
 * keyword, and returns each page as a SettledInStatusBean. The three-argument request forwards to
 * the four-argument one, which builds the JSON, with an empty keyword that is then left out of the
 * post. Each call is independent, so the caller drives paging through pagenum and pagesize.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.bean.zuanshi.SettledInStatusBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationListBiz extends HttpBiz {

    private CallBackListener listenter;

    public MyStoreStationListBiz(CallBackListener listenter) {
        this.listenter = listenter;
    }

    public void request(int status, int pagenum, int pagesize) {
        request(status, pagenum, pagesize, "");
    }

    public void request(int status, int pagenum, int pagesize, String keyword) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            // A null or empty keyword omits the key, so only the token, status and paging values
            // are sent.
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }

            // status, pagenum and pagesize are always sent as numbers and are not range-checked
            // here.
            params.put("status", status);
            params.put("pagenum", pagenum);
            params.put("pagesize", pagesize);
            doOInPost("Company/MyStore/station_list", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String responseString, int requestType) {
        if (listenter != null) {
            SettledInStatusBean parkingListBean = parse(responseString, SettledInStatusBean.class);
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
        void onSuccess(SettledInStatusBean parkingListBean);

        void onFailure(String failureMessage, int errorType);
    }
}
