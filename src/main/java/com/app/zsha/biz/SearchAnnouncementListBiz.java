/*
 * Searches announcements by keyword. request posts the token and keyword to SEARCH_ANNOUN_LIST
 * through doPost, and onResponse turns the result into a List of Announcement with jsonToList
 * before handing it to the listener. Failures pass on the message and error code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Announcement;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 按关键字搜索公告
 */
public class SearchAnnouncementListBiz extends HttpBiz {

    private OnListener mListener;

    public SearchAnnouncementListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null keyword is dropped from the body, while an empty one is sent as "".
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.SEARCH_ANNOUN_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // jsonToList is given Announcement.class so that it knows the element type at runtime,
            // where NearbyServiceCompanyListBiz uses a TypeToken instead.
            mListener.onSuccess(jsonToList(result, Announcement.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<Announcement> items);

        void onFail(String error, int errno);
    }
}
