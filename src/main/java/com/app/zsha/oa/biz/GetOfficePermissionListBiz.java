/*
 * Fetches a company's job list, with each job's permission groups and members. It works either for
 * any company id the caller supplies or, through requestSelf, for the stored company with the
 * is_self flag set. Both entry points go through post, which builds the body and calls the same
 * endpoint constant that GetOAPermissionJobListBiz uses. Here the reply is parsed into
 * PermissionJobListBean items instead.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司的职位列表（各职位的权限组与成员）；requestSelf 只取当前成员的职位
 */
public class GetOfficePermissionListBiz extends HttpBiz {

    private OnListener mListener;

    public GetOfficePermissionListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId) {
        post(companyId, false);
    }

    public void requestSelf() {
        // The company id is read from preferences at call time, so it reflects whatever company is
        // stored when requestSelf runs.
        post(DaoSharedPreferences.getInstance().getCompanyId(), true);
    }

    private void post(String companyId, boolean self) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null companyId removes company_id from the body, since put with null deletes the
            // key.
            params.put("company_id", companyId);
            // is_self is added only when self is true. The plain request omits the key entirely
            // rather than sending 0.
            if (self) {
                params.put("is_self", 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_OA_PERMISSION_JOB_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<PermissionJobListBean> list = parseList(result, new TypeToken<List<PermissionJobListBean>>() {
            }.getType());
            // The list is forwarded as parseList returns it, null included.
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<PermissionJobListBean> list);

        void onFail(String error, int errorCode);
    }
}
