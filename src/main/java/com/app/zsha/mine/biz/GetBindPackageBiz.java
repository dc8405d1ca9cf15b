/*
 * Asks for the package currently bound to one store, company or organization. It sends the token,
 * store_id and store_type, and returns the parsed MineAllPaidPackageBean, expansion packs
 * included, through the callback.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺/公司/组织当前绑定的套餐及其扩展包
 */
public class GetBindPackageBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(MineAllPaidPackageBean bean);

        void onFailure(String error, int errorCode);
    }

    public GetBindPackageBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String storeId, String storeType) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("store_id", storeId);
            json.put("store_type", storeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_BIND_CURRENT_PACKAGE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // Parses the whole result as a single bean rather than a list.
            mCallback.onSuccess(parse(result, MineAllPaidPackageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
