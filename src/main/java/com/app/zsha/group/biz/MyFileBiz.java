/*
 * Loads one page of the user's files for the stored company and returns them as MyFileEntity
 * items. request reads both the token and the company id from DaoSharedPreferences, adds the page
 * and a limit of 20, and posts the body. onResponse parses it with a Gson TypeToken, and onFailure
 * forwards the message and code.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.group.entity.MyFileEntity;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的文件列表（分页）
 */
public class MyFileBiz extends HttpBiz {

    private Callback mCallback;

    public MyFileBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The company comes from stored preferences, not from a parameter, so it follows
            // whichever company is currently saved.
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("limit", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts through doOAPost, while every other request class in this group package posts
        // through doOInPost.
        doOAPost(HttpConstants.MY_FILE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            List<MyFileEntity> list = parseList(result, new TypeToken<List<MyFileEntity>>() {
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
        void onSuccess(List<MyFileEntity> list);

        void onFailure(String message, int code);
    }
}
