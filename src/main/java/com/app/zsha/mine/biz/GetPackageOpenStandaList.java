/*
 * Loads the packages that can be opened, filtered by package type and store type. It posts token,
 * type and store_type, and returns the parsed MinePackageStandardBean list through the Callback.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MinePackageStandardBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 可开通的套餐列表：type 1 标准套餐，2 人数扩展包；store_type 1 店铺，3 公司，4 社会组织
 */
public class GetPackageOpenStandaList extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<MinePackageStandardBean> data);

        void onFailure(String failMsg, int statusCode);
    }

    public GetPackageOpenStandaList(Callback callback) {
        mCallback = callback;
    }

    /**
     * Both codes are sent as strings with no check against the values in the class comment. For
     * example, request("2", "3") asks for type 2 with store_type 3.
     */
    public void request(String type, String storeType) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
            json.put("store_type", storeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_PACKAGE_GET_LIST, json);
    }

    /**
     * requestCode is ignored because this object issues only one kind of request.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(jsonToList(result, MinePackageStandardBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
