/*
 * Loads one page of join applications for the current company or organisation and delivers them as
 * a GroupNewPeopleBean list. request starts from the object returned by
 * DataManager.getKeyAndCompanyId, adds the page and a fixed page size, and posts it. onResponse
 * parses the body with parseList, using a Gson TypeToken so that the generic element type is kept.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.group.entity.GroupNewPeopleBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 当前公司/社会组织的加入申请（分页，每页 20）
 */
public class GroupNewPeopleBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess(List<GroupNewPeopleBean> list);

        void onFailure(String error, int errorCode);
    }

    public GroupNewPeopleBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int page) {
        // getKeyAndCompanyId is called with null, and the page fields are added on top of the
        // object it returns.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("page", page);
            json.put("pagesize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.Group_NEW_PEOPLE_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // Parsing happens only when a callback is registered. The anonymous TypeToken subclass
            // captures List<GroupNewPeopleBean> for Gson.
            List<GroupNewPeopleBean> list = parseList(result, new TypeToken<List<GroupNewPeopleBean>>() {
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
}
