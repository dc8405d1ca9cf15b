/*
 * Renames an approval form and replaces its component list in one post, then tells the listener
 * only whether it worked. On success the reply body is ignored, so any reply that reaches
 * onResponse counts as a completed modify.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改审批表单：名称与控件 id（逗号分隔）
 */
public class OAModifyApproveFormBiz extends HttpBiz {

    private OnModifyApproveListener mListener;

    public interface OnModifyApproveListener {
        void onModifyOk();

        void onModifyFail(String msg, int code);
    }

    public OAModifyApproveFormBiz(OnModifyApproveListener listener) {
        mListener = listener;
    }

    public void request(String id, String name, String componentIds) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            json.put("id", id);
            json.put("name", name);
            // The component ids go out as one string, not a JSON array, e.g. "3,7,12" for three
            // controls, so the caller must join them with commas beforehand.
            json.put("components", componentIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_FORM_MODIFY, json);
    }

    @Override
    public void onResponse(String info, int requestCode) {
        if (mListener != null) {
            mListener.onModifyOk();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(errMsg, status);
        }
    }
}
