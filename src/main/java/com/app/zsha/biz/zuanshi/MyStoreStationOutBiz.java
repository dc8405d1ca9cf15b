/*
 * Sends station_out for a station id within a company and reports only success or failure. The
 * token comes from DaoSharedPreferences, company_id and id come from the caller, and the response
 * body is ignored.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreStationOutBiz extends HttpBiz {

    private CallBackListener listenter;

    public MyStoreStationOutBiz(CallBackListener listenter) {
        this.listenter = listenter;
    }

    /**
     * Both ids are sent without empty checks.
     */
    public void request(String company_id, String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            params.put("key", instance.getCurrentTokenInfo());
            params.put("company_id", company_id);
            params.put("id", id);
            doOInPost("Company/MyStore/station_out", params);
        } catch (JSONException e) {
        }
    }


    @Override
    public void onResponse(String responseString, int requestType) {
        // Any response that reaches this method is reported as success; nothing in the body is
        // inspected.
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

    public interface CallBackListener {
        void onSuccess();

        void onFailure(String failureMessage, int errorType);
    }
}
