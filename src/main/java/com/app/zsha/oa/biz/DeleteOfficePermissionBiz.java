/*
 * Deletes one position record on the server. request() builds the body from DataManager's
 * key-and-company object, adds the record id and posts it, and the HttpBiz callbacks pass the raw
 * reply or the failure on to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】删除职位
 */
public class DeleteOfficePermissionBiz extends HttpBiz {

    /**
     * May be null; both callbacks check it and drop the result when it is.
     */
    private OnListener mListener;

    public interface OnListener {
        void onSuccess(String msg);

        void onFail(String msg, int code);
    }

    public DeleteOfficePermissionBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId, String id) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(companyId);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.DELETE_OFFICE_PERMISSION, json);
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
}
