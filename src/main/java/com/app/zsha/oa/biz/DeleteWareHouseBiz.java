/*
 * Deletes a warehouse by id. request() builds a JSON body with the stored token, the given company
 * id and the id, and posts it; onResponse or onFailure then relays the raw reply or the error to
 * the listener when one is set.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除仓库（连同其中的货品）
 */
public class DeleteWareHouseBiz extends HttpBiz {

    private OnListener mListener;

    public DeleteWareHouseBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId, String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", companyId);
            params.put("id", id);
        } catch (JSONException e) {
        }
        // The catch is empty, so if a put fails the post still goes out with only the fields set
        // before it.
        doOInPost(HttpConstants.OA_DELETE_WAREHOUSE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String message);

        void onFail(String error, int errno);
    }
}
