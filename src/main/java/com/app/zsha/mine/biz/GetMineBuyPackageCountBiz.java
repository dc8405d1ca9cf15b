/*
 * Gets the counts of bought but unused packages for shop, company and organization. It reads the
 * three numbers straight from the JSON result rather than from a bean. Missing keys read as 0
 * through optInt. A result that is not a JSON object reaches onFailure with code -1.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我已购买但未使用的套餐数量：商家、公司、组织
 */
public class GetMineBuyPackageCountBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(int shop, int company, int organize);

        void onFailure(String message, int flag);
    }

    public GetMineBuyPackageCountBiz(Callback callback) {
        mCallback = callback;
    }

    public void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_PAYID_ALL_PACKAGE_COUNT, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Without a callback nothing is parsed.
        if (mCallback == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optInt also converts numeric strings, so "2" and 2 both give 2, while a missing or
            // non-numeric value gives 0.
            mCallback.onSuccess(json.optInt("shop"), json.optInt("company"), json.optInt("organize"));
        } catch (JSONException e) {
            // -1 is the code used here for a result that cannot be parsed.
            mCallback.onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
