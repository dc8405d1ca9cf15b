/*
 * Fetches one page of purchase reminder messages for the stored company. The token, company id and
 * paging values are posted, and the reply is converted with jsonToList into PurchaseRedMessageBean
 * items for the listener.
 */
package com.app.zsha.oa.purchase.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.PurchaseRedMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 采购提醒消息（分页）
 */
public class GetPurchaseMessageListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseMessageListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The parameters are page then pageSize, which is the reverse of the follow-up and category
     * list requests, so callers must check the order.
     */
    public void request(int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id comes from the stored preferences, so the result follows whichever
            // company is current when this is called.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_PURCHASE_NEW_MESSAGE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Only the list reaches the listener, with no total or paging metadata.
            mListener.onSuccess(jsonToList(result, PurchaseRedMessageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PurchaseRedMessageBean> list);

        void onFail(String error, int errorCode);
    }
}
