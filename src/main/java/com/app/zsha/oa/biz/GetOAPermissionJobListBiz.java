/*
 * Posts the stored token, the stored company id and a caller-chosen type to the job permission
 * list endpoint, and delivers the reply as a list of OAPermissionJobBean through onSucess. The
 * listener is final and set once in the constructor. Responses and failures reach it only when it
 * is non-null.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.bean.zuanshi.OAPermissionJobBean;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 职位可配置的专业权限，按权限组（group_type）分组
 */
public class GetOAPermissionJobListBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public GetOAPermissionJobListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The type goes out exactly as given. A null type drops the "type" key from the body, because
     * org.json put with a null value removes the mapping.
     */
    public void requestjobpermission(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_OA_PERMISSION_JOB_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The anonymous TypeToken subclass captures List<OAPermissionJobBean> as a runtime
            // Type, which a plain List.class could not express, so parseList knows the element
            // class.
            List<OAPermissionJobBean> list = parseList(result, new TypeToken<List<OAPermissionJobBean>>() {
            }.getType());
            // The parsed list is passed on without a null check.
            mListener.onSucess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSucess(List<OAPermissionJobBean> jobList);

        void onJobDetailSucess(List<OAPermissionListBean> carlist, List<OAPermissionListBean> toolslist, List<OAPermissionListBean> zbools);

        void onFailure(String error, int errorCode);
    }
}
