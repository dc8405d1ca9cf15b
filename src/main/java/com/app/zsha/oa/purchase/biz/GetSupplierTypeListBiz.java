/*
 * Fetches one page of supplier categories for the stored company. It posts the token, company id
 * and paging values, and hands jsonToList's SupplierTypeBean list to the listener.
 */
package com.app.zsha.oa.purchase.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.SupplierTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 供应商类别（分页）
 */
public class GetSupplierTypeListBiz extends HttpBiz {

    private OnListener mListener;

    public GetSupplierTypeListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The order is pageSize then page.
     */
    public void request(int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("pagesize", pageSize);
            params.put("page", page);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_PURCHASE_SUPPLIER_TYPE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Each element is a SupplierTypeBean, which can then be parcelled to other screens.
            mListener.onSuccess(jsonToList(result, SupplierTypeBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<SupplierTypeBean> list);

        void onFail(String error, int errorCode);
    }
}
