/*
 * Fetches the current user's promotion income records as a list of PromotionIncomeRecord. request
 * sends only the token key via doOInPost, so paging is not part of the request. onResponse parses
 * the reply with a TypeToken and calls onGetIncomeSuccess. onFailure calls onIncomeFail with the
 * message and code, and both are skipped when no listener is set.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.PromotionIncomeRecord;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyPromotionIncomeRecordBiz extends HttpBiz {

    private OnGetImcomeListener mListener;

    public GetMyPromotionIncomeRecordBiz(OnGetImcomeListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The key is the sole parameter, read from DaoSharedPreferences at call time.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_PROMOTION_INCOME_RECORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The list is parsed only when a listener exists. requestCode is not consulted, so one
            // instance serves a single kind of request.
            mListener.onGetIncomeSuccess(parseList(result, new TypeToken<List<PromotionIncomeRecord>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onIncomeFail(message, errorCode);
        }
    }

    public interface OnGetImcomeListener {
        void onGetIncomeSuccess(List<PromotionIncomeRecord> result);

        void onIncomeFail(String error, int errorCode);
    }
}
