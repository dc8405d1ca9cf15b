/*
 * Fetches pages of approvals from three endpoints that share one parameter builder and one
 * response handler. params supplies the key, the company id, the page and a fixed limit of 20, and
 * each request method then adds its own filters. onResponse reads the unread count, the total
 * count and the data array from the reply. Callers of any of the three methods therefore get the
 * same callback shape.
 */
package com.app.zsha.oa.biz;

import android.content.Context;
import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.ApproveListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批列表（全部、按类型与状态、搜索、审批人、消息盒子）
 */
public class ApproveListBiz extends HttpBiz {

    private Callback mCallback;

    public ApproveListBiz(Callback callback) {
        mCallback = callback;
    }

    public ApproveListBiz(Context context, Callback callback) {
        mCallback = callback;
    }

    /**
     * The overloads chain down to the four-argument form, each passing null for the filters it
     * lacks. Null or empty filters are left out of the JSON rather than sent as empty values.
     */
    public void request(int page) {
        request(page, null, null, null);
    }

    public void request(int page, String type, String status) {
        request(page, type, status, null);
    }

    public void request(int page, String type, String status, String keyword) {
        JSONObject params = params(page, null);
        try {
            if (!TextUtils.isEmpty(type)) {
                params.put("type", type);
            }
            if (!TextUtils.isEmpty(status)) {
                params.put("checkstatus", status);
            }
            if (!TextUtils.isEmpty(keyword)) {
                params.put("keyword", keyword);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_LIST, params);
    }

    public void requestleader(int page, String checkUserId) {
        JSONObject params = params(page, null);
        try {
            params.put("check_user_id", checkUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_APPROVE_LEADERBOARD, params);
    }

    /**
     * A non-empty companyId is used as given; a null or empty one falls back to the stored
     * company, as in the other methods.
     */
    public void requestMessage(int page, String companyId) {
        doOAPost(HttpConstants.APPROVE_NEW_MESSAGE_LIST, params(page, companyId));
    }

    private JSONObject params(int page, String companyId) {
        JSONObject params = new JSONObject();
        try {
            DaoSharedPreferences helper = DaoSharedPreferences.getInstance();
            params.put("key", helper.getCurrentTokenInfo());
            // Example: params(1, null) yields the company_id from preferences, limit 20 and page
            // 1.
            params.put("company_id", TextUtils.isEmpty(companyId) ? helper.getCompanyId() : companyId);
            params.put("limit", 20);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            List<ApproveListBean> list = parseList(obj.optString("data"), new TypeToken<ArrayList<ApproveListBean>>() {
            }.getType());
            // The list is copied into a new ArrayList because the callback takes an ArrayList. A
            // null parse result becomes an empty list, and missing counts read as 0 through
            // optInt.
            mCallback.onSuccess(obj.optInt("approve_unread_count"), list == null ? new ArrayList<ApproveListBean>() : new ArrayList<>(list), obj.optInt("count"));
        } catch (JSONException e) {
            // Reached only when the reply itself is not a JSON object; it is reported with code
            // -1.
            mCallback.onFailure(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(int unreadCount, ArrayList<ApproveListBean> list, int count);

        void onFailure(String message, int errorCode);
    }
}
