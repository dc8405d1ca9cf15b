/*
 * Sends a whole CityAddressListBean as an update to an existing address, keyed by the current
 * login token. It reports bare success, or the failure message and code, to the listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityEditAddressBiz extends HttpBiz {

    private OnEditAddressListener mListener;

    public CityEditAddressBiz(OnEditAddressListener listener) {
        mListener = listener;
    }

    /**
     * Sends the same fields as the add request plus address_id, which names the record to change.
     * Org.json drops a null field from the body, so the server receives no value for that field
     * rather than an explicit null.
     */
    public void request(CityAddressListBean bean) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("address_id", bean.address_id);
            params.put("name", bean.name);
            params.put("phone", bean.phone);
            params.put("label", bean.label);
            params.put("district_id", bean.district_id);
            params.put("street_id", bean.street_id);
            params.put("area_info", bean.area_info);
            params.put("address", bean.address);
            params.put("is_default", bean.is_default);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.EDIT_ADDRESS, params);
    }

    /**
     * The reply is not read, so the listener gets no updated record back.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnEditAddressListener {
        void onSuccess();

        void onFail(String errMsg, int errorCode);
    }
}
