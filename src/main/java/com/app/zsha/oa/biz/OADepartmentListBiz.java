/*
 * Loads the contacts department list with only the stored token and company id and decodes the
 * reply into a List of OADepartmentListBean for the listener. It produces the same bean type as
 * OADepForLevelBiz but is sent through doOAPost instead of a URL path.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】获取通讯录中部门列表
 */
public class OADepartmentListBiz extends HttpBiz {

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OADepartmentListBean> list);
        void onFailure(String msg, int errorcode);
    }

    public OADepartmentListBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Takes no parameters; the token and company id are each omitted when empty.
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
            doOAPost("1013", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        if (listener != null) {
            // The anonymous TypeToken subclass preserves List<OADepartmentListBean> so parseList
            // can type the elements it builds.
            Type type = new TypeToken<List<OADepartmentListBean>>() {}.getType();
            List<OADepartmentListBean> list = parseList(info, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if (listener != null) {
            // The listener receives status as errorcode; errCode is not forwarded.
            listener.onFailure(errMsg, status);
        }
    }
}
