/*
 * Lists the goods categories of one warehouse, page by page, and returns them as WareHouseTypeBean
 * items converted with jsonToList.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.WareHouseTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 仓库货品分类列表
 */
public class GetWareHouseTypeBiz extends HttpBiz {

    private OnListener mListener;

    public GetWareHouseTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String warehouseId, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // This uses the same depot_id key as GetWareHouseStockListBiz, so one warehouse id
            // serves both the category list and the stock list.
            params.put("depot_id", warehouseId);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_TYPE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The converted list is handed over as is, with no null substitution.
            mListener.onSuccess(jsonToList(result, WareHouseTypeBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<WareHouseTypeBean> list);

        void onFail(String error, int errno);
    }
}
