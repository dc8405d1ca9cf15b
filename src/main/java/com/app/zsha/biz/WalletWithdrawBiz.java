/*
 * Sends a wallet withdrawal to the member_wallet withdraw action and reports the outcome through
 * OnWithDrawListener. The caller creates the object with a listener and calls request with the
 * payment id, amount and pay password. HttpBiz then calls back onResponse or onFailure for that
 * post.
 */
package com.app.zsha.biz;

import com.app.library.utils.LogUtil;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletWithdrawBiz extends HttpBiz {
    private OnWithDrawListener mListener;

    public WalletWithdrawBiz(OnWithDrawListener listener) {
        mListener = listener;
    }

    /**
     * The amount and password are sent as the strings given. The key is the current token code,
     * not the token info that the other requests in this package send.
     */
    public void request(String paymentId, String amount, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("payment_id", paymentId);
            params.put("amount", amount);
            params.put("pay_password", password);
            doPost("index.php?act=member_wallet&op=withdraw", params);
        } catch (JSONException e) {
            LogUtil.error(WalletWithdrawBiz.class, e.getMessage());
        }
    }

    @Override
    public void onResponse(String responseString, int requestType) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String failureMessage, int errorType, int requestType) {
        if (mListener != null) {
            mListener.onFail(failureMessage, errorType);
        }
    }

    /**
     * Callbacks happen only when a listener was given; with a null listener, results are dropped.
     */
    public interface OnWithDrawListener {
        void onSuccess();
        void onFail(String message, int type);
    }
}
