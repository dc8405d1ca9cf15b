/*
 * Deletes one application form by id via doOAPost and reports to an OnDeleteApproveListener; the
 * reply body is never read.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】删除申请表
 */
public class OADeleteApproveFormBiz extends HttpBiz {

    private OnDeleteApproveListener mOnDeleteListener;

    public interface OnDeleteApproveListener {
        void onDeleteOk();
        void onDeleteFail(String msg, int code);
    }

    public OADeleteApproveFormBiz(OnDeleteApproveListener onDelete) {
        this.mOnDeleteListener = onDelete;
    }

    /**
     * Each field is skipped when empty. With a null id the post still goes out, carrying only the
     * token and company id.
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
            doOAPost("1144", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Reaching this override is taken as success without looking at info.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteOk();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // status is passed as the code, and errCode is dropped.
        if (mOnDeleteListener != null) {
            mOnDeleteListener.onDeleteFail(errMsg, status);
        }
    }
}
