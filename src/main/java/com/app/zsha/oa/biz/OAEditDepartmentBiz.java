/*
 * Edits a department's title, charger or both by id via doOAPost and reports success or failure to
 * an OnEditListener; the reply body is not read.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】编辑部门
 */

public class OAEditDepartmentBiz extends HttpBiz{

    private OnEditListener listener;

    public interface OnEditListener {
        void onEditSuccess();
        void onEditFailure(String msg, int errorcode);
    }

    public OAEditDepartmentBiz(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * @param chargerId 更改部门负责人可传
     */
    public void request(String id, String title, String chargerId) {
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            // id, title and chargerId are each sent only when non-empty, so null or "" leaves that
            // value out of the edit. For example, a null chargerId with a new title sends id and
            // title only.
            if (!TextUtils.isEmpty(id)) {
                json.put("id", id);
            }
            if (!TextUtils.isEmpty(title)) {
                json.put("title", title);
            }
            if (!TextUtils.isEmpty(chargerId)) {
                json.put("charger_id", chargerId);
            }
            doOAPost("1011", json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        // Completion alone fires onEditSuccess; info is not examined.
        if (listener != null) {
            listener.onEditSuccess();
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if (listener != null) {
            // status, not errCode, is handed to the listener as its code.
            listener.onEditFailure(errMsg, status);
        }
    }
}
