/*
 * Deletes one news item by id through api/wuye/delNews, attaching the session token only when one
 * is stored. The listener hears of success through onGetListSuccess, with no data, and of failure
 * through onFailure, with the server message and code.
 */
package com.app.zsha.biz.zuanshi;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsAnnouncementDelBiz extends HttpBiz {
    private OnCallbackListener listener;

    public NewsAnnouncementDelBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * id is forwarded without any check; the token is the only optional field.
     */
    public void request(String id) {
        DaoSharedPreferences daoSharedPreferences = null;
        JSONObject jsonObject = new JSONObject();
        try {
            daoSharedPreferences = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoSharedPreferences.getCurrentTokenInfo())) {
                jsonObject.put("key", daoSharedPreferences.getCurrentTokenInfo());
            }
            jsonObject.put("id", id);
            doOInPost("api/wuye/delNews", jsonObject);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (listener != null) {
            listener.onGetListSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int tag) {
        if (listener != null) {
            listener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {

        void onGetListSuccess();

        void onFailure(String message, int errorCode);
    }
}
