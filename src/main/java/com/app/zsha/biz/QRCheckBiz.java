/*
 * Submits an order number with the token to the SURE_QR endpoint through doPost and reports either
 * a bare success or a failure with message and code. It matches QRStatusBiz, which sends the same
 * body to CHECK_QR instead.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCheckBiz extends HttpBiz {

    private OnCheckListener mListener;

    public QRCheckBiz(OnCheckListener listener) {
        mListener = listener;
    }

    public void request(String order_sn) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // order_sn is sent under the same key name as the parameter; a null value leaves the
            // key out.
            params.put("order_sn", order_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.SURE_QR, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Nothing from result is passed on; only success is signalled.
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

    public interface OnCheckListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
