/*
 * Pages through the members of the whole company or of one department and returns OAMemberListBean
 * items. Both request methods get their base parameters from the private params helper, which
 * reads the token and the current company id from DaoSharedPreferences and adds limit and page;
 * the department call then adds department_id. Each method posts to its own endpoint, and both
 * replies are parsed the same way into one list for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司员工列表或某部门的成员列表
 */
public class OAMemberListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMemberListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestCompanyMember(String limit, int page) {
        // The int page is turned into a string, so both methods send page as the same JSON type.
        JSONObject params = params(limit, String.valueOf(page));
        doOAPost(HttpConstants.OA_COMPANY_MEMBER_LIST, params);
    }

    public void requestDepartmentMember(String departmentId, String limit, String page) {
        JSONObject params = params(limit, page);
        try {
            params.put("department_id", departmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_DEPARTMENT_MEMBER_LIST, params);
    }

    private JSONObject params(String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id always comes from stored preferences; neither method lets the caller
            // choose another company.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OAMemberListBean> list = parseList(result, new TypeToken<List<OAMemberListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAMemberListBean> list);

        void onFailure(String error, int errorCode);
    }
}
