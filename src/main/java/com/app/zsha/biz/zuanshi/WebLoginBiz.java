/*
 * Confirms a QR web login by posting the fields of the given WebLoginResult, plus trust and sync
 * choices, to Home/Qr/doClickLogin with the current token. The reply content is ignored: the
 * listener hears onSuccess, or onFail with the message and code.
 */
package com.app.zsha.biz.zuanshi;

import com.app.zsha.bean.zuanshi.WebLoginResult;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页登陆接口
 */
public class WebLoginBiz extends HttpBiz {

    private OnListener mListener;

    public WebLoginBiz(OnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * result and its device info must not be null, since their getters are called directly.
     * is_trust is sent unchanged, while is_synchro becomes 1 for true and 0 for false.
     */
    public void request(WebLoginResult result, boolean is_synchro,int is_trust) {
        JSONObject requestJson = new JSONObject();
        try {
            DaoSharedPreferences db = DaoSharedPreferences.getInstance();
            requestJson.put("key", db.getCurrentTokenInfo());
            requestJson.put("qrtime", result.getQrtime());
            requestJson.put("qrtype", result.getQrtype());
            requestJson.put("sid", result.getSid());
            requestJson.put("device_unid", result.getDeviceInfo().getDevice_unid());
            requestJson.put("is_trust",is_trust);
            requestJson.put("is_synchro", is_synchro ? 1 : 0);
            doPost("Home/Qr/doClickLogin", requestJson);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String result, int tag) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String result, int errorCode, int tag) {
        if (mListener != null) {
            mListener.onFail(result, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String result, int errorCode);
    }
}
