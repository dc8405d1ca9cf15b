/*
 * Asks for today's out-of-office members one page at a time. It adds page and pagesize to
 * DataManager's base parameters and returns the reply parsed as a list of OutMemberBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OutMemberBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 今日外出成员
 */
public class GetOutMemberListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(List<OutMemberBean> list);

        void onFailure(String msg, int code);
    }

    public GetOutMemberListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * page and pageSize are sent unchecked. For example, request(2, 20) puts page 2 and pagesize
     * 20 into the body, and the server decides which page number counts as the first.
     */
    public void request(int page, int pageSize) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("page", page);
            json.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_OUTMEMBER_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<OutMemberBean> list = parseList(result, new TypeToken<List<OutMemberBean>>() {
            }.getType());
            // The list is not null-guarded, unlike GetTaskReportListBiz, so listeners must cope
            // with a null list if parseList yields one.
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
