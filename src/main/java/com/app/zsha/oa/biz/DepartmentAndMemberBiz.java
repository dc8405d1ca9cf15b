/*
 * Fetches the current company's department list with members. request() takes both the token and
 * the company id from DaoSharedPreferences rather than from the caller and posts them. onResponse
 * turns the reply into a list of DepartmentAndMemberBean before handing it to the callback.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 公司的部门树（含各部门成员）
 */
public class DepartmentAndMemberBiz extends HttpBiz {

    private Callback mCallback;

    public DepartmentAndMemberBiz(Callback callback) {
        mCallback = callback;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company id comes from the stored session, so the request follows whichever
            // company is current at call time.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.DEPARTMENT_AND_MEMBER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The anonymous TypeToken subclass keeps the List<DepartmentAndMemberBean> element
            // type at runtime so Gson can build typed beans.
            List<DepartmentAndMemberBean> list = parseList(result, new TypeToken<List<DepartmentAndMemberBean>>() {
            }.getType());
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }

    public interface Callback {
        void onSuccess(List<DepartmentAndMemberBean> list);

        void onFailure(String msg, int errorCode);
    }
}
