/*
 * Posts a query for one member's business entries using the stored token and company id, then
 * hands the parsed BusinessListByMemberInfo items to the listener. Each call to request sends one
 * post; the answer comes back through onResponse or onFailure, and both only forward when a
 * listener was given.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.BusinessListByMemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某成员的商机（按年月、排序、关键字、状态，分页）
 */
public class BusinessListByMemberBiz extends HttpBiz {

    /**
     * Set once at construction; when null, results and errors are dropped.
     */
    private OnListener mListener;

    public BusinessListByMemberBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The filter strings go into the JSON as given, so empty strings reach the server as empty
     * values, while a null string removes its key, since JSONObject.put drops a mapping whose
     * value is null; page and pageSize select the slice.
     */
    public void request(String memberId, String year, String month, String createOrder, String updateOrder, String keyword, int type, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("member_id", memberId);
            params.put("year", year);
            params.put("month", month);
            params.put("create_order", createOrder);
            params.put("update_order", updateOrder);
            params.put("keyword", keyword);
            params.put("type", type);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_BUSINESSLISTBYMEMBER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, BusinessListByMemberInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<BusinessListByMemberInfo> list);

        void onFail(String error, int errorCode);
    }
}
