/*
 * Sets one news item's home-page visibility by posting its id and status, and signals success
 * without data.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改新闻是否公开显示在首页（status：1 显示，2 不显示）
 */
public class OAEventsChangeBiz extends HttpBiz {

    private OnEventsListener mListener;

    public OAEventsChangeBiz(OnEventsListener listener) {
        mListener = listener;
    }

    /**
     * status is a String and is passed as given, so the values from the class comment must be sent
     * as "1" or "2". Nothing here rejects other values.
     */
    public void request(String id, String status) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_EVENTS_CHANGE_SHOW, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onEventsSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnEventsListener {
        void onEventsSuccess();

        void onFailure(String message, int code);
    }
}
