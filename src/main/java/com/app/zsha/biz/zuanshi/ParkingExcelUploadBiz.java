/*
 * Posts a file id with the token and the stored company id to Company/MyStore/toCarExecllist.
 * Success carries no data, and failure forwards the message and code.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingExcelUploadBiz extends HttpBiz {

    private Listener listener;

    public ParkingExcelUploadBiz(Listener listener) {
        this.listener = listener;
    }

    /**
     * id is forwarded as given, with no empty check.
     */
    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences db = DaoSharedPreferences.getInstance();
            params.put("key", db.getCurrentTokenInfo());
            // key and company_id are put without the empty checks that ParkingApplyBiz applies
            // before adding its fields.
            params.put("company_id", db.getCompanyId());
            params.put("id", id);
            doOInPost("Company/MyStore/toCarExecllist", params);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if(listener != null) {
            listener.onFailure(result, errorCode);
        }
    }

    public interface Listener {
        void onSuccess();

        void onFailure(String result, int errorCode);
    }
}
