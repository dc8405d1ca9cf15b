/*
 * Searches member business entries by keyword, with paging and a permission flag, and gives the
 * parsed MemberBusinessInfo list to the listener. OACrmBusinessManagementFragment calls it with an
 * empty keyword, page size 30 and page 0.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.MemberBusinessInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按客户名搜成员商机
 */
public class GetMemberBusinessBiz extends HttpBiz {

    private OnListener mListener;

    public GetMemberBusinessBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * The argument order is keyword, pageSize, page, isPermission; the fragment passes "1" when
     * either permission flag is set and "0" otherwise.
     */
    public void request(String keyword, int pageSize, int page, String isPermission) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("keyword", keyword);
            params.put("pagesize", pageSize);
            params.put("page", page);
            params.put("is_permission", isPermission);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_MEMBERBUSINESS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // requestCode is not checked, so each response is treated as a member business list.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MemberBusinessInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MemberBusinessInfo> list);

        void onFail(String error, int errorCode);
    }
}
