/*
 * Fetches location entries for a company's members. request() starts from DataManager's key
 * object, sets company_id from the argument and posts it, and onResponse parses the reply into a
 * list of EmployeesLocationBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.EmployeesLocationBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 地图上的大本营与外出成员位置
 */
public class GetEmployeesLocationBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(List<EmployeesLocationBean> list);

        void onFail(String msg, int code);
    }

    public GetEmployeesLocationBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String companyId) {
        // The object is built with a null company and the id is put afterwards. JSONObject.put
        // replaces any value already under "company_id", so the argument is what gets sent.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("company_id", companyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_COMPANY_EMPLOYEE_LOCATION, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass keeps the element type at runtime so Gson can build
            // EmployeesLocationBean items.
            List<EmployeesLocationBean> list = parseList(result, new TypeToken<List<EmployeesLocationBean>>() {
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
