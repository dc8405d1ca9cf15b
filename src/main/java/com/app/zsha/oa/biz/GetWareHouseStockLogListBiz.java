/*
 * Pages through a goods item's stock-in and stock-out history using the token, the goods id and
 * the paging values. It returns StockLogListBean items converted with jsonToList.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWareHouseGoodsDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 货品的出入库记录（分页）
 */
public class GetWareHouseStockLogListBiz extends HttpBiz {

    private OnListener mListener;

    public GetWareHouseStockLogListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String goodsId, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The goods id uses the key "id", as in GetWareHouseChangeLogListBiz.
            params.put("id", goodsId);
            // Paging values go out unchanged. For example, request(id, 1, 20) sends page 1 and
            // pagesize 20.
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_STOCK_LOG_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The list from jsonToList is forwarded without a null check.
            mListener.onSuccess(jsonToList(result, OAWareHouseGoodsDetailBean.StockLogListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAWareHouseGoodsDetailBean.StockLogListBean> list);

        void onFail(String error, int errno);
    }
}
