/*
 * Lists a company's warehouses page by page and returns them as OAWarehouseBean items. The
 * caller's permission flag is passed through, and the server uses it to choose between all
 * warehouses and only the permitted ones.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAWarehouseBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 仓库列表；userpermission "1" 为企业拥有者（全部仓库），"0" 为有权限的仓库
 */
public class GetWareHouseListBiz extends HttpBiz {

    private OnListener mListener;

    public GetWareHouseListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId, String userpermission, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", companyId);
            // userpermission is sent as a string, "1" or "0" per the class comment. It is not
            // checked here, so any other value is passed on as given.
            params.put("userpermission", userpermission);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_WAREHOUSE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The converted list goes to onSuccess as jsonToList returns it.
            mListener.onSuccess(jsonToList(result, OAWarehouseBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OAWarehouseBean> list);

        void onFail(String error, int errno);
    }
}
