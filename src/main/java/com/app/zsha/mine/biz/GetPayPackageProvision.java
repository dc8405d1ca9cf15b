/*
 * Requests the subscription-agreement page address for a package, optionally with chosen expansion
 * packs. Both entry points end in requestExpansionPackage. It posts the token, combo_id and, only
 * when a selection list is given, an extend array. The raw result string goes to the Callback
 * unparsed.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MinePackageStandardBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 套餐认购协议页面地址（results 即页面地址）
 */
public class GetPayPackageProvision extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(String pageUrl);

        void onFailure(String failMsg, int statusCode);
    }

    public GetPayPackageProvision(Callback callback) {
        mCallback = callback;
    }

    /**
     * Passing null as the selection leaves the extend key out of the body entirely.
     */
    public void request(String comboId) {
        requestExpansionPackage(comboId, null);
    }

    public void requestExpansionPackage(String comboId, List<MinePackageStandardBean> selected) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("combo_id", comboId);
            // A non-null but empty list still adds extend as an empty array, unlike null, which
            // omits it.
            if (selected != null) {
                JSONArray extend = new JSONArray();
                for (MinePackageStandardBean bean : selected) {
                    // Each selected bean becomes one {id, num} object built from getId and
                    // getSelectnum. For example, beans with ids 7 and 9 chosen 1 and 3 times give
                    // extend = [{id:7,num:1},{id:9,num:3}].
                    extend.put(new JSONObject().put("id", bean.getId()).put("num", bean.getSelectnum()));
                }
                json.put("extend", extend);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.PAY_PACKAGE_SERVER_PROVISION, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
