/*
 * Sends a new supplier to the server as a JSON body that carries the current login token, then
 * hands the raw response string to the listener. Success and failure callbacks from HttpBiz are
 * passed straight through.
 */
package com.app.zsha.oa.purchase.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建供应商
 */
public class AddPurchaseSupplierBiz extends HttpBiz {

    private OnListener mListener;

    public AddPurchaseSupplierBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the delete and list requests, the company id comes from the caller rather than from
     * the stored preferences. With org.json, putting a null value removes the key, so null
     * arguments are left out of the body. Empty strings are still sent.
     */
    public void requestnew(String companyId, String name, String companyName, String phone, String categoryId, String tracker, String description, String address, String starLevel) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", companyId);
            params.put("name", name);
            params.put("company_name", companyName);
            params.put("phone", phone);
            params.put("category_id", categoryId);
            params.put("tracker", tracker);
            params.put("description", description);
            params.put("address", address);
            params.put("star_level", starLevel);
        } catch (JSONException e) {
        }
        // The request goes out even if a put failed, with whatever parameters were set up to that
        // point.
        doOInPost(HttpConstants.OA_PURCHASE_ADD_SUPPLIER_CUSTOMER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a listener the response is dropped silently.
        if (mListener != null) {
            // The result is not parsed. The caller must read the server's reply itself.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String result);

        void onFail(String error, int errorCode);
    }
}
