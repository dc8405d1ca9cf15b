/*
 * Fetches the approval-management list with only the session token and company id as parameters,
 * then decodes the reply as a JSON list of OAControlListBean and hands it to the listener given at
 * construction.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAControlListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】审批管理列表接口
 */
public class OAControlListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OAControlListBean> list);
        void onFailure(String msg, int errorcode);
    }

    public OAControlListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no arguments; the body holds only the stored token and company id, and each is left
     * out when empty.
     */
    public void request() {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            doOAPost("1130", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        if (listener != null) {
            // The anonymous TypeToken subclass captures List<OAControlListBean>, which a plain
            // class literal cannot express because of erasure, so parseList can build typed
            // elements.
            Type type = new TypeToken<List<OAControlListBean>>() {}.getType();
            List<OAControlListBean> list = parseList(info, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // Forwards the message and status; errCode is not passed on.
        if (listener != null) {
            listener.onFailure(errMsg, status);
        }
    }
}
