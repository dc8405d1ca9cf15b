/*
 * Fetches suppliers with optional filters. Token and company come from preferences and the filters
 * and paging from the caller. The reply is parsed into a single OAPurchaseSupplierListBean, which
 * holds the list among other data.
 */
package com.app.zsha.oa.purchase.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.OAPurchaseSupplierListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供应商列表与未读提醒数；isCustomer "1" 为全部供应商（有权限），"0" 为自己负责的
 */
public class GetPurchaseSupplierListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseSupplierListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Empty strings are sent as empty values. A null filter is left out of the body, because
     * org.json drops keys that are put with null. For example, the supplier fragment passes "" for
     * category, keyword and tracker, asking for pages of 50 starting at 1.
     */
    public void request(String isCustomer, String categoryId, String keyword, String tracker, int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("is_customer", isCustomer);
            params.put("category_id", categoryId);
            params.put("keyword", keyword);
            params.put("tracker", tracker);
            params.put("pagesize", pageSize);
            // The page is sent after pagesize here, but the argument order of this method puts
            // pageSize before page.
            params.put("page", page);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_PURCHASE_SUPPLIER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Unlike the other list requests, this uses parse, not jsonToList, because the reply
            // is one object rather than a bare list.
            mListener.onSuccess(parse(result, OAPurchaseSupplierListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAPurchaseSupplierListBean bean);

        void onFail(String error, int errorCode);
    }
}
