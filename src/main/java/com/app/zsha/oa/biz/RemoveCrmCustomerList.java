/*
 * Asks the server to remove one CRM customer from the list. It posts the session key, the stored
 * company id and the customer id to OA_CRM_REMOVE_CUSTOMER_LIST. The raw reply text goes to
 * onSuccess unparsed and with no null substitute, and failures go to onFail with the message and
 * code from the base class.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将客户移出（设为无效客户）
 */
public class RemoveCrmCustomerList extends HttpBiz {

    private OnListener mListener;

    public RemoveCrmCustomerList(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // Each call sends one customer id, so removing several customers takes one request per
            // id.
            params.put("id", id);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_REMOVE_CUSTOMER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is passed on exactly as received, with no parsing.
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
