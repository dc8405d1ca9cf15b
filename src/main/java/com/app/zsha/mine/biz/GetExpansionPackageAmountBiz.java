/*
 * Prices the chosen expansion packs against a package. It sends the token, combo_id and an extend
 * array of id and num pairs built from the beans, then returns the quote. Each bean's selectnum
 * becomes num, so a bean with selectnum 3 becomes {"id": its id, "num": 3}.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.MineExpansionPackageAmountBean;
import com.app.zsha.mine.bean.MinePackageStandardBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 人数扩展包计价：所选扩展包及数量，计到当前套餐到期
 */
public class GetExpansionPackageAmountBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(MineExpansionPackageAmountBean data);

        void onFailure(String failMsg, int statusCode);
    }

    public GetExpansionPackageAmountBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String comboId, List<MinePackageStandardBean> selected) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("combo_id", comboId);
            JSONArray extend = new JSONArray();
            // Every bean in selected is sent, including any with a count of 0, so any filtering is
            // up to the caller; selected must not be null, because iterating it would throw.
            for (MinePackageStandardBean bean : selected) {
                extend.put(new JSONObject().put("id", bean.getId()).put("num", bean.getSelectnum()));
            }
            json.put("extend", extend);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still posted with the keys put
            // so far.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_EXPANSION_PACKAGE_GET_AMOUNT, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            mCallback.onSuccess(parse(result, MineExpansionPackageAmountBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
