/*
 * Queries the current user's wallet using only the login token. It parses the reply into a
 * WalletBean for the listener, or reports the failure message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包余额与绑定状态
 */
public class GetAccountWalletBiz extends HttpBiz {

    private OnGetAccountWalletListener mListener;

    public GetAccountWalletBiz(OnGetAccountWalletListener listener) {
        mListener = listener;
    }

    /**
     * There are no arguments: the token read from DaoSharedPreferences at call time alone decides
     * whose wallet is queried. The call therefore reflects whichever account is logged in when it
     * runs.
     */
    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_WALLET, params);
    }

    /**
     * Parsing happens only when a listener is set; otherwise the reply is dropped unread.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, WalletBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetAccountWalletListener {
        void onSuccess(WalletBean walletBean);

        void onFail(String msg, int code);
    }
}
