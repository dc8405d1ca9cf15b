/*
 * Fetches one day's member records for a company. request() starts from DataManager's key object,
 * overwrites company_id with the argument, adds type, day, page size and page, and posts it; the
 * reply is parsed into a list of IntenviewMemberListBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.IntenviewMemberListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 今日打卡成员（工作台“面试/打卡”栏）
 */
public class GetInterviewMemberListBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<IntenviewMemberListBean> list);

        void onFail(String msg, int code);
    }

    public GetInterviewMemberListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * All paging values are Strings here and are sent as JSON strings; for example, pageSize "20"
     * goes out as "20", not 20.
     */
    public void request(String companyId, String type, String day, String pageSize, String page) {
        // put replaces any company_id already in the object, so the argument is the one sent.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("company_id", companyId);
            json.put("type", type);
            json.put("day", day);
            json.put("pagesize", pageSize);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_COMPANY_VIEW_RECORD, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set.
            List<IntenviewMemberListBean> list = parseList(result, new TypeToken<List<IntenviewMemberListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
