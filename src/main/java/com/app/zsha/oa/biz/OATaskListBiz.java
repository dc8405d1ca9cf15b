/*
 * Loads one page of the task list, 20 rows per page, and passes the rows to the listener together
 * with count, identify and is_new. The three public entry points differ only in which of type,
 * member and company id they pass to send, which builds the body. onResponse accepts either a JSON
 * object with a data array or a bare array. The failure callback names the action, so a shared
 * listener can tell where a failure came from.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表：按类型（我发布的、我参与的、待审核等）分页，回复带 data 列表、count、identify（有新消息为 1）与 is_new
 */
public class OATaskListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page, String companyId) {
        // A given company id overrides the stored one. A null id falls back to
        // DaoSharedPreferences.
        send(page, null, null, companyId);
    }

    public void requestnew(int page, String type) {
        send(page, type, null, null);
    }

    public void requestnew(int page, String type, String memberId) {
        send(page, type, memberId, null);
    }

    private void send(int page, String type, String memberId, String companyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", companyId != null ? companyId : DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("limit", 20);
            // type and member_id are sent only when they are non-null, so request sends neither.
            if (type != null) params.put("type", type);
            if (memberId != null) params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) return;
        List<OATaskListBean> list = null;
        String count = "0", identify = "0";
        int isNew = 0;
        try {
            // If result is not a JSON object, for example a bare array, this constructor throws,
            // and the catch parses the whole result as the list.
            JSONObject obj = new JSONObject(result);
            list = parseList(obj.optString("data"), new TypeToken<List<OATaskListBean>>() {
            }.getType());
            // optString and optInt do not throw. A missing count or identify gives "0", and a
            // missing is_new gives 0.
            count = obj.optString("count", "0");
            identify = obj.optString("identify", "0");
            isNew = obj.optInt("is_new");
        } catch (JSONException e) {
            // In this branch count, identify and isNew keep their defaults, so a bare-array
            // response reports "0", "0" and 0.
            list = parseList(result, new TypeToken<List<OATaskListBean>>() {
            }.getType());
        }
        mListener.onSuccess(list == null ? new ArrayList<OATaskListBean>() : list, count, identify, isNew);
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // The action string is passed as requestType, which lets one listener shared by
            // several requests identify this one.
            mListener.onFailure(message, errorCode, HttpConstants.OA_TASK_LIST);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskListBean> list, String count, String identify, int isNew);

        void onFailure(String msg, int errorCode, String requestType);
    }
}
