/*
 * Loads a paged visitor record list for a company or a home, filtered by a numeric type. It does
 * this by putting explicit ids and paging values over DataManager's base parameters. The endpoint
 * path is written as a string literal rather than taken from HttpConstants.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.oa.bean.PeopleRecordListBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 访问记录：公司（company_id）或家（home_id）的来访者
 */
public class GetRecordListBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PeopleRecordListBean> list);

        void onFail(String msg, int code);
    }

    public GetRecordListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId, String homeId, int type, int page, int pageSize) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // put replaces an existing mapping, so the companyId argument overrides any company_id
            // already in the base object. Passing null removes that key.
            json.put("company_id", companyId);
            // A null homeId leaves home_id out of the body altogether, for the same reason.
            json.put("home_id", homeId);
            json.put("type", type);
            json.put("page", page);
            json.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost("Company/MyStore/getVisitRecordList", json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<PeopleRecordListBean> list = parseList(result, new TypeToken<List<PeopleRecordListBean>>() {
            }.getType());
            // The list is forwarded without a null check.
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
