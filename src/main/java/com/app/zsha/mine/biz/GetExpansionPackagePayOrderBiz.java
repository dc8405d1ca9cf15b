/*
 * Creates the pay order for expansion packs. It sends the token, combo_id, an expiry time and the
 * packs as id and num pairs, then returns the parsed OrderPackageBean. Its pack list holds
 * MineExpansionPackageAmountBean entries, the type a pricing response carries.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineExpansionPackageAmountBean;
import com.app.zsha.mine.bean.OrderPackageBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 生成人数扩展包支付订单
 */
public class GetExpansionPackagePayOrderBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(OrderPackageBean data);

        void onFailure(String failMsg, int statusCode);
    }

    public GetExpansionPackagePayOrderBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String comboId, String expireTime, List<MineExpansionPackageAmountBean.ExtentListBean> extents) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("combo_id", comboId);
            // expireTime is sent as given; on Android, JSONObject.put with a null value removes
            // the key instead of writing null.
            json.put("expire_time", expireTime);
            JSONArray extend = new JSONArray();
            // A null list still sends an empty extend array rather than leaving the key out.
            if (extents != null) {
                for (MineExpansionPackageAmountBean.ExtentListBean bean : extents) {
                    extend.put(new JSONObject().put("id", bean.getId()).put("num", bean.getNum()));
                }
            }
            json.put("extend", extend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_EXPANSION_PACKAGE_GET_PAYORDER, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(parse(result, OrderPackageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
