/*
 * Sends a request to create an approval form and reports the outcome through OnAddApproveListener.
 * request builds the JSON body from the stored token and company id plus the caller's name and
 * component ids, then posts it with doOAPost. The inherited HttpBiz callbacks onResponse and
 * onFailure forward to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建审批表单：名称与控件 id（逗号分隔）
 */
public class OAAddApproveFormBiz extends HttpBiz {

    private OnAddApproveListener mListener;

    public interface OnAddApproveListener {
        void onCreateOk();

        void onCreateFail(String msg, int code);
    }

    public OAAddApproveFormBiz(OnAddApproveListener listener) {
        mListener = listener;
    }

    public void request(String name, String componentIds) {
        JSONObject json = new JSONObject();
        try {
            // The token and company id are read from DaoSharedPreferences on each call, so the
            // request uses whichever company is current when request runs.
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            json.put("name", name);
            json.put("components", componentIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.ADD_APPROVE_MENU, json);
    }

    @Override
    public void onResponse(String info, int requestCode) {
        // The response body is not read; any successful response maps to onCreateOk with no data.
        if (mListener != null) {
            mListener.onCreateOk();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int requestCode) {
        if (mListener != null) {
            mListener.onCreateFail(errMsg, status);
        }
    }
}
