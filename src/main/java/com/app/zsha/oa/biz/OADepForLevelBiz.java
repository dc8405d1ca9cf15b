/*
 * Requests getDepartmentForLevel with a model string alongside the stored token and company id,
 * and decodes the reply as a list of OADepartmentListBean for the listener. The four constants are
 * the model values named in the request Javadoc.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;
import android.util.Log;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OADepartmentListBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】获取有权限的部门信息
 */
public class OADepForLevelBiz extends HttpBiz {

    /**
     * Candidate values for request's model argument; the chosen string is passed through unchanged
     * as the model field.
     */
    public static final String APPROVE = "approve";
    public static final String TASK = "task";
    public static final String ARCHIVE_ADD = "archive_add";
    public static final String ARCHIVE_LOOK = "archive_look";

    private OnCallbackListener listener;

    public interface OnCallbackListener {
        void onSuccess(List<OADepartmentListBean> list);
        void onFailure(String msg, int errorcode);
    }

    public OADepForLevelBiz(OnCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @param model approve 获取有审批权限的部门信息、task  采集任务（含审批、查询权）
     *              archive_add  档案编辑权限（含查询权）、archive_look档案查询权限
     * @see #APPROVE
     * @see #TASK
     * @see #ARCHIVE_ADD
     * @see #ARCHIVE_LOOK
     */
    public void request(String model) {
        String url = "Api/Level/getDepartmentForLevel";
        JSONObject json = new JSONObject();
        try {
            DaoSharedPreferences daoObject = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(daoObject.getCurrentTokenInfo())) {
                json.put("key", daoObject.getCurrentTokenInfo());
            }
            if (!TextUtils.isEmpty(daoObject.getCompanyId())) {
                json.put("company_id", daoObject.getCompanyId());
            }
            // model is put without the emptiness check the token and company id get. On Android, a
            // null value removes the mapping, so passing null sends no model field at all.
            json.put("model", model);
            doOInPost(url, json);
        } catch (JSONException e) {

        }
    }

    @Override
    public void onResponse(String info, int page) {
        if (listener != null) {
            // Writes the full reply to logcat at error level on every response, before parsing.
            Log.e("OADepForLevelBiz",info);
            // TypeToken keeps the generic element type past erasure, so parseList yields
            // OADepartmentListBean items.
            Type type = new TypeToken<List<OADepartmentListBean>>() {}.getType();
            List<OADepartmentListBean> list = parseList(info, type);
            listener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String errMsg, int status, int errCode) {
        if (listener != null) {
            // Only the message and status reach the listener; errCode is dropped.
            listener.onFailure(errMsg, status);
        }
    }
}
