/*
 * Looks up one warehouse by depot_id through OA_WAREHOUSE_DETAIL_INFO and delivers the reply
 * parsed as a single OAWareHouseDetailInfoBean. The body carries only the session key and the
 * warehouse id, under the same depot_id name that OAWareHousePermissionSetBiz sends.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWareHouseDetailInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库信息：有写、读权限的成员
 */
public class OAWareHousePermissionUserListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAWareHousePermissionUserListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String warehouseId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // warehouseId is sent as given; null or empty values are not screened out here.
            params.put("depot_id", warehouseId);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_DETAIL_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The parse result is forwarded without a null check, unlike PerformanceIndexBiz,
            // which substitutes an empty bean.
            mListener.onSuccess(parse(result, OAWareHouseDetailInfoBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAWareHouseDetailInfoBean result);

        void onFailure(String message, int status);
    }
}
