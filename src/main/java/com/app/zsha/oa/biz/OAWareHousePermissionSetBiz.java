/*
 * Sets which members hold write or read permission on one warehouse. request and requestRead
 * differ only in the endpoint, and both go through post. post builds a body of session key,
 * depot_id and member_ids and sends it with the inherited doOInPost. The reply body is ignored,
 * and the listener gets onSuccess or the failure message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库授权：request 设出入库（写）权限成员，requestRead 设可见（读）权限成员；memberIds 以逗号分隔
 */
public class OAWareHousePermissionSetBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAWareHousePermissionSetBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String memberIds, String warehouseId) {
        post(HttpConstants.OA_WAREHOUSE_EDIT_PERMISSION, memberIds, warehouseId);
    }

    public void requestRead(String memberIds, String warehouseId) {
        post(HttpConstants.OA_WAREHOUSE_EDIT_READ_PERMISSION, memberIds, warehouseId);
    }

    /**
     * Only the key, the depot id and the member list are sent; no company id is included.
     */
    private void post(String url, String memberIds, String warehouseId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("depot_id", warehouseId);
            // memberIds is sent as one string, for example "3,7,9", not split into an array.
            params.put("member_ids", memberIds);
        } catch (JSONException e) {
        }
        // These warehouse calls use doOInPost, while the vote requests use doOAPost.
        doOInPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int status);
    }
}
