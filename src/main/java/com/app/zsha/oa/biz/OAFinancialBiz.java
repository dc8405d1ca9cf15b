/*
 * Adds or deletes financial records. Each call passes the URL followed by field name and value
 * pairs to the inherited post, and results go straight to the callback.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;

/**
 * 财务记录的增删
 */
public class OAFinancialBiz extends FinanceBiz {
    /**
     * The callback is used without a null check, so a null callback throws on the first response
     * or failure.
     */
    private final Callback mCallback;

    public OAFinancialBiz(Callback callback) {
        mCallback = callback;
    }

    public void deleteFinancialRecord(String id) {
        post(HttpConstants.DELETE_FINANCIAL_RECORD, "id", id);
    }

    public void addFinancialRecord(String yearId, String monthId, String type, String amount, String title) {
        post(HttpConstants.ADD_FINANCIAL_RECORD, "year_id", yearId, "mouth_id", monthId, "type", type,
                "amount", amount, "title", title);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The raw result string is passed through as Object, unparsed.
        mCallback.onSuccess(result);
    }

    @Override
    protected void fail(String error, int code) {
        mCallback.onFailure(error, code);
    }

    public interface Callback {
        void onSuccess(Object result);

        void onFailure(String error, int errorCode);
    }
}
