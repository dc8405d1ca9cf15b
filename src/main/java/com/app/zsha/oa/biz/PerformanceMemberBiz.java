/*
 * Retrieves a member's performance for a year and month together with a page of that member's
 * history from GET_AC_MEMBER. request sends member_id, year, month, page and limit with
 * DataManager's key and company id. onResponse parses one PerformanceMemberBean and substitutes an
 * empty bean for null.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceMemberBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员绩效与历史月份（分页）；成员为空时为自己
 */
public class PerformanceMemberBiz extends HttpBiz {

    private final OnCallBackListener mListener;

    public interface OnCallBackListener {
        void onSuccess(PerformanceMemberBean bean);

        void onFail(String msg, int code);
    }

    public PerformanceMemberBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String year, String month, int page, int limit) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // JSONObject.put with a null value removes the key instead of storing null, so a null
            // memberId leaves member_id out of the body.
            json.put("member_id", memberId);
            json.put("year", year);
            json.put("month", month);
            json.put("page", page);
            json.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_MEMBER, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            PerformanceMemberBean bean = parse(result, PerformanceMemberBean.class);
            // A null parse result becomes a new PerformanceMemberBean, so onSuccess never receives
            // null.
            mListener.onSuccess(bean == null ? new PerformanceMemberBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
