/*
 * Deletes a library entry or changes its loop status, posting to a separate action for each, and
 * reports plain success or failure. Both requests get token, company id and entry id from the
 * params helper. Before posting, each method records its kind of request in the public type field.
 * The listener can read that field in onSuccess, because the callback itself carries no data.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单库的修改：删除（type 为 1）或设置循环状态（type 为 2）；type 记下最后一次请求，回调里据此区分
 */
public class OATaskLibraryModifyBiz extends HttpBiz {

    private OnCallbackListener mListener;
    /**
     * The field is 1 after delete, 2 after changeStatus, and 0 before any request.
     */
    public int type;

    public OATaskLibraryModifyBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void delete(String id, int libType) {
        type = 1;
        JSONObject params = params(id);
        try {
            // This type key carries the caller's libType and is unrelated to the type field set
            // above.
            params.put("type", libType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_LIBRARY_DELETE, params);
    }

    public void changeStatus(String id, int status) {
        type = 2;
        JSONObject params = params(id);
        try {
            // The status value is sent as loop_status exactly as given.
            params.put("loop_status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_LOOP_STATUS, params);
    }

    private JSONObject params(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int errorCode);
    }
}
