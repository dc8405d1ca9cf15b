/*
 * Posts an attachment id with the current token to OA_DELETE_ANNEX and forwards the outcome to a
 * Callback.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除我的文件中的一个附件（按 id）
 */
public class DeleteAnnexBiz extends HttpBiz {

    /**
     * A null listener makes both outcomes silent.
     */
    private Callback mListener;

    public DeleteAnnexBiz(Callback listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_DELETE_ANNEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is not read. Any response that reaches onResponse counts as a
        // successful delete.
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

    public interface Callback {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
