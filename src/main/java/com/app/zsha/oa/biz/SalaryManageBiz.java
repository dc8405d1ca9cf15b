/*
 * Posts a company salary query for one year and month, with an optional keyword, and hands the
 * parsed result to a single listener. request sets mSearch, and onResponse reads it to choose
 * between two callbacks: the grouped department list with the company total and member_id, or only
 * the members flattened out of every group. Before either callback, every parsed group and member
 * is reset to unchecked. mSearch holds the mode of the most recent request, so each response is
 * delivered in that mode.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司某月薪资（按部门）：总额、发放人与部门列表；带关键字时只回调搜到的成员。
 */
public class SalaryManageBiz extends HttpBiz {

    private final OnCallbackListener mListener;
    /**
     * True when the last request carried a non-empty keyword; onResponse reads it to pick which
     * onSuccess to call.
     */
    private boolean mSearch;

    public interface OnCallbackListener {
        void onSuccess(String totalSalary, String memberId, List<SalaryManageBean> list);

        void onSuccess(List<SalaryManageBean.MembersBean> members);

        void onFail(String msg, int code);
    }

    public SalaryManageBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String year, String month, String keyword) {
        // Null and "" both count as no keyword, which selects the grouped callback.
        mSearch = !TextUtils.isEmpty(keyword);
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SALARY_TOTAL, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        JSONObject json;
        try {
            // An empty or unparsable body becomes an empty object, so the steps below produce an
            // empty list rather than throwing.
            json = new JSONObject(TextUtils.isEmpty(result) ? "{}" : result);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        List<SalaryManageBean> list = parseList(json.optString("list", "[]"),
                new TypeToken<List<SalaryManageBean>>() {
                }.getType());
        // Ensures both callbacks receive a list, even if it is empty, whatever parseList returns.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The lists start unchecked, as the other salary lists set them, before the adapter reads them.
        for (SalaryManageBean bean : list) {
            bean.isChecked = false;
            for (SalaryManageBean.MembersBean member : bean.members) {
                member.isChecked = false;
            }
        }
        // Search mode merges the members of all groups in list order; for example, groups of 2 and
        // 3 members give one list of 5. The total and member_id are not passed on.
        if (mSearch) {
            List<SalaryManageBean.MembersBean> members = new ArrayList<>();
            for (SalaryManageBean bean : list) {
                members.addAll(bean.members);
            }
            mListener.onSuccess(members);
        } else {
            // optString yields "" when company_total or member_id is absent.
            mListener.onSuccess(json.optString("company_total"), json.optString("member_id"), list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
