/*
 * Sends the current token and a type filter to the paid-package endpoint and passes the reply,
 * parsed into a list of MineAllPaidPackageBean, to the Callback. request builds the JSON body and
 * hands it to doOInPost. The overridden onResponse and onFailure then forward the outcome.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineAllPaidPackageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我购买的套餐：type 0 全部，1 店铺，3 公司，4 社会组织
 */
public class GetMinePaidPackageBiz extends HttpBiz {

    /**
     * May be null; both overrides check it, so a null Callback silently drops replies and errors.
     */
    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<MineAllPaidPackageBean> bean);

        void onFailure(String error, int errorCode);
    }

    public GetMinePaidPackageBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * type is put as the given string with no check. If building the body throws, the trace is
     * printed and doOInPost still runs with whatever fields were already put.
     */
    public void request(String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_PAYID_ALL_PACKAGE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(jsonToList(result, MineAllPaidPackageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
