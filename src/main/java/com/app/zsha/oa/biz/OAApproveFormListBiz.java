/*
 * Requests one page of approval forms and delivers the parsed OAApproveFormListBean to
 * OnCallbackListener. request sends the token, company id, limit and page through doOAPost.
 * onResponse parses the whole body into the bean, and onFailure forwards the message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAApproveFormListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批表单列表
 */
public class OAApproveFormListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAApproveFormListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The company always comes from stored preferences; unlike the announcement list, there is no
     * companyId override.
     */
    public void request(String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_APPROVE_FORM_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response body is parsed as one bean, not as a list, and passed on without
            // a null check.
            mListener.onSuccess(parse(result, OAApproveFormListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAApproveFormListBean bean);

        void onFailure(String error, int errorCode);
    }
}
