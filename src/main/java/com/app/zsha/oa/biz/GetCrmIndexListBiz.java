/*
 * Pages through CRM customers with optional filters and sort orders. Both shorter entry points
 * funnel into the twelve-argument requestnew, which posts every field, blanks included, with the
 * stored token and company id. onResponse splits the reply into the customer list and its total
 * count.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CrmIndexListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户列表；isPermission "1" 为全部客户，"0" 为自己跟进的。可按关键字、类别、意向、来源、跟进人、年月筛选，
 * 按创建或更新时间排序；回传本页客户与总数
 */
public class GetCrmIndexListBiz extends HttpBiz {

    private OnListener mListener;

    public GetCrmIndexListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Keyword-only search: every filter, year and month are sent as "", and the page size of 30
     * comes from the nine-argument overload. For example, request("1", "abc", 2) posts
     * is_permission "1", keyword "abc", page 2 and pagesize 30.
     */
    public void request(String isPermission, String keyword, int page) {
        requestnew(isPermission, keyword, "", "", "", "", page, "", "");
    }

    public void requestnew(String isPermission, String keyword, String categoryId, String intentionId, String sourceId,
                           String trackerId, int page, String year, String month) {
        // The arguments are reordered here. keyword moves from second place to sixth, year and
        // month come before the two empty sort orders, and page is followed by the fixed size 30.
        requestnew(isPermission, categoryId, intentionId, sourceId, trackerId, keyword, year, month, "", "", page, 30);
    }

    public void requestnew(String isPermission, String categoryId, String intentionId, String sourceId, String trackerId,
                           String keyword, String year, String month, String createOrder, String updateOrder, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("is_permission", isPermission);
            params.put("category_id", categoryId);
            params.put("intention_id", intentionId);
            params.put("source_id", sourceId);
            params.put("tracker", trackerId);
            params.put("keyword", keyword);
            params.put("year", year);
            params.put("month", month);
            params.put("create_order", createOrder);
            params.put("update_order", updateOrder);
            params.put("page", page);
            // A null argument would be dropped by put, but an empty one is sent as a "" value, so
            // blank filters still appear as keys.
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing "list" falls back to "[]", and a missing or non-numeric total_count to 0.
            // A reply that isn't a JSON object throws and becomes onFail with code -1.
            mListener.onSuccess(jsonToList(json.optString("list", "[]"), CrmIndexListBean.class), json.optInt("total_count"));
        } catch (JSONException e) {
            mListener.onFail("解析异常", -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> list, int totalCount);

        void onFail(String message, int code);
    }
}
