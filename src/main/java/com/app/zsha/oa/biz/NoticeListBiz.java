/*
 * Fetches the departments and members that can be reminded about one record, given the record's
 * type and id. Both values are layered over DataManager's base parameters, and the result comes
 * back as DepartmentAndMemberBean items.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.DepartmentAndMemberBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 【OA】某条审批/报表/任务/会议/投票（type 403-407）可提醒的部门与成员
 */
public class NoticeListBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<DepartmentAndMemberBean> data);

        void onFailure(String message, int code);
    }

    public NoticeListBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * type and id both go out as strings without validation. A null for either removes that key
     * from the body.
     */
    public void request(String type, String id) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("type", type);
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.NOTICE_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            List<DepartmentAndMemberBean> list = parseList(result, new TypeToken<List<DepartmentAndMemberBean>>() {
            }.getType());
            // The list is passed on as parseList returns it, including null.
            mCallback.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
