/*
 * Fetches and confirms one member's salary for a month through doOInPost. getData is tagged
 * CODE_GET and request is tagged CODE_CONFIRM, and onResponse uses requestCode to pick which
 * onSuccess overload runs. On the fetch path the response is parsed twice: first into
 * SalaryMemberBean, then its change_info string into a ChangeInfo.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryMemberBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员某月工资（SET_MEMBER_SALARY）：getData 取工资条与调整记录（change_info），request 确认工资。
 */
public class OASetMemberSalaryBiz extends HttpBiz {

    private static final int CODE_GET = 1;
    private static final int CODE_CONFIRM = 2;

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(String message);

        void onSuccess(SalaryMemberBean bean, SalaryMemberBean.ChangeInfo changeInfo);

        void onFailure(String msg, int code);
    }

    public OASetMemberSalaryBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void getData(String memberId, String year, String month) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("member_id", memberId);
            json.put("year", year);
            // The month goes under the key mouth, the same key request uses.
            json.put("mouth", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_GET);
        doOInPost(HttpConstants.SET_MEMBER_SALARY, json);
    }

    public void request(String memberId, String year, String month, String day) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("member_id", memberId);
            json.put("year", year);
            json.put("mouth", month);
            json.put("day", day);
            // is_confirm = 1 marks this post as the confirmation; getData never sends it.
            json.put("is_confirm", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequestCode(CODE_CONFIRM);
        doOInPost(HttpConstants.SET_MEMBER_SALARY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (requestCode == CODE_CONFIRM) {
            mListener.onSuccess(result == null ? "" : result);
            return;
        }
        // Unlike the confirm path, a null bean is passed on as it is, with no default object.
        SalaryMemberBean bean = parse(result, SalaryMemberBean.class);
        SalaryMemberBean.ChangeInfo changeInfo = null;
        // change_info holds nested JSON text. changeInfo stays null when the bean is null or the
        // text is empty, so listeners must accept null for it.
        if (bean != null && !TextUtils.isEmpty(bean.change_info)) {
            changeInfo = parse(bean.change_info, SalaryMemberBean.ChangeInfo.class);
        }
        mListener.onSuccess(bean, changeInfo);
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
