/*
 * Fetches the detail of a single stock-in or stock-out record by id. The reply is parsed into one
 * StockLogListBean, the same element type GetWareHouseStockLogListBiz returns in lists.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条出入库记录的详情
 */
public class GetWareHouseStockLogDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetWareHouseStockLogDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null id is dropped from the body by put, and the request then carries only the
            // token.
            params.put("id", id);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_STOCK_LOG_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parsed bean is forwarded without any empty-bean substitution, so a null from
            // parse reaches the listener unchanged.
            mListener.onSuccess(parse(result, OAWareHouseGoodsDetailBean.StockLogListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAWareHouseGoodsDetailBean.StockLogListBean bean);

        void onFail(String error, int errno);
    }
}
