/*
 * Fetches the wallet balance summary and delivers it as a Cash object. request sends only the
 * token code, through doPost rather than doOInPost. onResponse parses the whole reply into Cash,
 * and onFailure forwards the message and code. Both are skipped when the listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Cash;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版钱包余额及绑定的支付宝/微信账号
 */
public class GetMyWalletCashBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyWalletCashBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The key comes from getCurrentTokenCode, matching the doPost path used below.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.GET_MY_WALLET_CASH, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives the parse result as returned, with no null check.
            mListener.onSuccess(parse(result, Cash.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(Cash cash);

        void onFail(String msg, int code);
    }
}
