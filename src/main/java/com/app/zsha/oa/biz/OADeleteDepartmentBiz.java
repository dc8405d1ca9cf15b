/*
 * Removes a department from the contacts directory by id through doOAPost and tells an
 * OnDeleteListener whether the call completed, without parsing any reply data.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】【通讯录】删除部门
 */

public class OADeleteDepartmentBiz extends HttpBiz{

    private OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDeleteSuccess();
        void onDeleteFailure(String msg, int errorcode);
    }

    public OADeleteDepartmentBiz(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * The token, company id and id are each included only when non-empty; an empty id does not
     * stop the request from being posted.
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
            doOAPost("1012", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Completion alone triggers onDeleteSuccess; the reply text is discarded.
        if (listener != null) {
            listener.onDeleteSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        // The errorcode seen by the listener is the status value; errCode is not forwarded.
        if (listener != null) {
            listener.onDeleteFailure(errMsg, status);
        }
    }
}
