package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The company-books requests: each posts the token, the company and the given name/value pairs
 * to its path and hands a failure to fail().
 */
abstract class FinanceBiz extends HttpBiz {

    protected void post(String path, Object... pairs) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            for (int i = 0; i < pairs.length; i += 2) {
                params.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(path, params);
    }

    protected abstract void fail(String error, int code);

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        fail(message, errorCode);
    }
}
