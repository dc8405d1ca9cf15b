/*
 * Fetches the wallet's income and expense entries as a list of CashDeal. request sends only the
 * token code through doPost. onResponse converts the reply with jsonToList, given the element
 * class, instead of the TypeToken-based parseList. onFailure forwards the message and code, and
 * nothing is called without a listener.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CashDeal;
import com.app.zsha.db.DaoSharedPreferences;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版钱包收支明细
 */
public class GetMyWalletCashDealBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyWalletCashDealBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The token code is the only parameter, so the request carries no paging or date
            // filter.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.GET_MY_WALLET_CASH_DEAL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The element class is passed instead of a TypeToken.
            mListener.onSuccess(jsonToList(result, CashDeal.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CashDeal> dealList);

        void onFail(String msg, int code);
    }
}
