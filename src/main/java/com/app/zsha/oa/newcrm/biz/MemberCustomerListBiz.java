/*
 * Loads one page of a member's customers with an optional keyword, sort orders and type, and
 * delivers them as CrmIndexListBean items. A short request overload fills the filters with empty
 * strings and delegates to the full one, so both send the same kind of post.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CrmIndexListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 某成员的客户（排序、关键字、类型，分页）
 */
public class MemberCustomerListBiz extends HttpBiz {

    private OnListener mListener;

    public MemberCustomerListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Shortcut for an unfiltered list with a different parameter order; for example request(1, 20,
     * "m", 0) becomes request("m", "", "", "", 0, 1, 20).
     */
    public void request(int page, int pageSize, String memberId, int type) {
        // Empty strings rather than nulls are passed, so the keyword and order keys stay present
        // in the JSON.
        request(memberId, "", "", "", type, page, pageSize);
    }

    /**
     * Any null string among the filters removes its key from the JSON, because JSONObject.put
     * drops mappings whose value is null.
     */
    public void request(String memberId, String keyword, String createOrder, String updateOrder, int type, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("member_id", memberId);
            params.put("keyword", keyword);
            params.put("create_order", createOrder);
            params.put("update_order", updateOrder);
            params.put("type", type);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_MEMBERCUSTOMERLIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, CrmIndexListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CrmIndexListBean> list);

        void onFail(String error, int errorCode);
    }
}
