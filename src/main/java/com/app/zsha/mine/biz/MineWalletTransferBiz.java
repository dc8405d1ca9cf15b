/*
 * Transfers wallet money to another member by posting the token, pay password, amount and target
 * member id. Success carries no data, so the listener only learns that the call completed.
 * Failures pass the message and code.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包转账给会员：金额与支付密码
 */
public class MineWalletTransferBiz extends HttpBiz {

    private OnTransferListener mListener;

    public MineWalletTransferBiz(OnTransferListener listener) {
        mListener = listener;
    }

    /**
     * The parameter order is password, amount, member id. Swapping the first two strings would
     * send the password as the amount. The amount is not parsed or checked here.
     */
    public void request(String payPassword, String amount, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pay_password", payPassword);
            params.put("amount", amount);
            params.put("to_member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.WALLET_TRANSFER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The result string is ignored on success.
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

    public interface OnTransferListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
