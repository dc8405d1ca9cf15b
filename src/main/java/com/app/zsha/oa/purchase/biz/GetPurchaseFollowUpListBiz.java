/*
 * Fetches one page of follow-up records for a purchase order. The order id, page size and page
 * number are posted with the token, and the reply is turned into a list through HttpBiz.jsonToList
 * before it reaches the listener.
 */
package com.app.zsha.oa.purchase.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.purchase.bean.OAPurchaseOrderFollowupListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 采购单的跟进记录（分页）
 */
public class GetPurchaseFollowUpListBiz extends HttpBiz {

    private OnListener mListener;

    public GetPurchaseFollowUpListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The parameters are pageSize then page, which is the reverse of the message list request. No
     * company id is sent, only the order id.
     */
    public void request(String businessId, int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("business_id", businessId);
            params.put("pagesize", pageSize);
            // The numbers are sent as JSON numbers, not strings.
            params.put("page", page);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_PURCHASE_DETAIL_FOLLOWUP_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The list element type is fixed here. The listener receives whatever jsonToList
            // produces from the reply.
            mListener.onSuccess(jsonToList(result, OAPurchaseOrderFollowupListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAPurchaseOrderFollowupListBean> list);

        void onFail(String error, int errorCode);
    }
}
