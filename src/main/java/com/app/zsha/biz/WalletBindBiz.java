/*
 * Binds withdrawal accounts for the logged-in user, checked against the pay password. request
 * posts the token, the password and both account fields together to WALLET_BIND. The listener
 * learns only of success, or gets the server message and code on failure.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版钱包绑定支付宝或微信提现账号，需支付密码
 */
public class WalletBindBiz extends HttpBiz {

    private OnBindListener mListener;

    public WalletBindBiz(OnBindListener listener) {
        mListener = listener;
    }

    /**
     * org.json's put drops a name whose value is null. Passing null for alipay or wxpay therefore
     * leaves that field out of the body instead of sending it empty.
     */
    public void request(String payPassword, String alipay, String wxpay) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pay_password", payPassword);
            params.put("alipay", alipay);
            params.put("wxpay", wxpay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.WALLET_BIND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onBindSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onBindFail(message, errorCode);
        }
    }

    public interface OnBindListener {
        void onBindSuccess();

        void onBindFail(String msg, int code);
    }
}
