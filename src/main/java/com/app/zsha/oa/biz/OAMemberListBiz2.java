/*
 * Parses a member-list reply into DepartmentAndMemberBean.Members items and passes them to the
 * listener, forwarding failures as a message and code. It declares no request method, so the code
 * that starts a call on this object decides the endpoint and the parameters.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员列表（部门与成员选择页用的成员类型）
 */
public class OAMemberListBiz2 extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMemberListBiz2(OnCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken names ArrayList, so Gson builds an ArrayList, which is then held in
            // the List variable.
            List<DepartmentAndMemberBean.Members> list = parseList(result, new TypeToken<ArrayList<DepartmentAndMemberBean.Members>>() {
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
        void onSuccess(List<DepartmentAndMemberBean.Members> list);

        void onFailure(String msg, int errorCode);
    }
}
