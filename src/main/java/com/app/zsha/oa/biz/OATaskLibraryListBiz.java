/*
 * Loads the work-order library list, either unfiltered or narrowed by member, type, source and
 * loop flag, and passes a non-null list to the listener. Each filter is added only when its
 * argument is non-null, so the body holds just the filters the caller set.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskLibraryListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单库列表：不带条件时为全部，带成员、类型、来源与是否循环时为筛选后的列表
 */
public class OATaskLibraryListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskLibraryListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request() {
        // With all four filters null, the body carries only key and company_id.
        request(null, null, null, null);
    }

    public void request(String memberId, String type, String fromType, String isLoop) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // An empty string is not null, so it is still sent as a filter with an empty value.
            if (memberId != null) params.put("member_id", memberId);
            if (type != null) params.put("type", type);
            if (fromType != null) params.put("from_type", fromType);
            if (isLoop != null) params.put("is_loop", isLoop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_LIBRARY_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OATaskLibraryListBean> list = parseList(result, new TypeToken<List<OATaskLibraryListBean>>() {
            }.getType());
            // A null parse result becomes an empty ArrayList, so listeners can iterate without a
            // null check.
            mListener.onSuccess(list == null ? new ArrayList<OATaskLibraryListBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OATaskLibraryListBean> list);

        void onFailure(String error, int errorCode);
    }
}
