/*
 * Deletes one approval-permission setting by id through doOAPost and signals the outcome to an
 * OnDeleteApproveListener, ignoring the reply body.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】删除审批权限设置接口
 */
public class OADeleteApproveControlBiz extends HttpBiz {

    private OnDeleteApproveListener mOnDeleteListener;

    public interface OnDeleteApproveListener {
        void onDeleteOk();
        void onDeleteFail(String msg, int code);
    }

    public OADeleteApproveControlBiz(OnDeleteApproveListener onDelete) {
        this.mOnDeleteListener = onDelete;
    }

    /**
     * id, token and company id are each added only when non-empty, so a null or blank id still
     * sends a request, just without an id field.
     */
    public void request(String id) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            doOAPost("1142", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Any reply routed here counts as a completed delete; info is not inspected.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteOk();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // The listener's code argument receives status, not errCode.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteFail(errMsg, status);
        }
    }
}
