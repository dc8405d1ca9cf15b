/*
 * Deletes one customer category by id and reports back which id it was, so the caller can drop
 * that entry from its own list. The id is kept on the instance between request and response.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除客户类别；成功时回传删除的 id
 */
public class DeleteCustomerCategoryBiz extends HttpBiz {

    private OnListener mListener;
    /**
     * Set by request and echoed in onSuccess; a second request made before the first answer
     * arrives replaces it, so an instance should carry one delete at a time.
     */
    private String mId;

    public DeleteCustomerCategoryBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        mId = id;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_DELETE_CATEGORY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The raw response text is forwarded as the message without parsing.
        if (mListener != null) {
            mListener.onSuccess(result, mId);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String message, String id);

        void onFail(String message, int errorCode);
    }
}
