/*
 * Loads one page of stock for a warehouse and category, and unpacks the reply object itself. The
 * "list" array becomes OAWareHouseStockBean items, and store_total_value, have_operate_privilege
 * and store_num are handed to onSuccess alongside it. A reply that is not a JSON object becomes a
 * local failure with code -1 and never reaches onSuccess.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWareHouseStockBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 仓库货品库存列表（按分类，"0" 为全部），附仓库总值、库存总数与当前成员是否可出入库
 */
public class GetWareHouseStockListBiz extends HttpBiz {

    private OnListener mListener;

    public GetWareHouseStockListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String warehouseId, String categoryId, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The warehouse id goes out as depot_id. A categoryId of "0" asks for every category.
            params.put("depot_id", warehouseId);
            params.put("category_id", categoryId);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_STOCK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Returning early skips the parsing work entirely when no listener is set.
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // If "list" is missing, the "[]" fallback makes jsonToList run over an empty array; a
            // present array is first rendered back to JSON text by optString. A missing
            // store_total_value or store_num arrives as an empty string and a missing
            // have_operate_privilege as 0. A string value such as "1" is coerced to the int 1.
            mListener.onSuccess(jsonToList(json.optString("list", "[]"), OAWareHouseStockBean.class),
                    json.optString("store_total_value"), json.optInt("have_operate_privilege"), json.optString("store_num"));
        } catch (JSONException e) {
            // -1 marks a local parse failure, as opposed to error codes passed through from
            // onFailure.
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
        void onSuccess(List<OAWareHouseStockBean> list, String store_total_value, int havaoperateprivilege, String store_num);

        void onFail(String error, int errno);
    }
}
