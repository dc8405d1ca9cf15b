/*
 * Posts token, page and page size to COMMUNICATION_WORK_NEWS_MESSAGE and reads two counts from the
 * object reply, news_num and unread_num, which reach the listener as strings; transport failures
 * go to onFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作消息：总数与未读数
 */
public class GetCommunicationWorkNewsBiz extends HttpBiz {

    private OnGetWorkNewsListener mListener;

    public interface OnGetWorkNewsListener {
        void onGetSuccess(String newsnum, String unreadnum);

        void onFail(String error, int errorCode);
    }

    public GetCommunicationWorkNewsBiz(OnGetWorkNewsListener listener) {
        mListener = listener;
    }

    public void request(int page, int pageSize) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            json.put("page", page);
            json.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.COMMUNICATION_WORK_NEWS_MESSAGE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Nothing is parsed when no listener is set.
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // optString turns numbers into text, so {"news_num":5,"unread_num":2} gives "5" and
            // "2"; a reply that is not a JSON object is reported as success with "0" and "0", not
            // as a failure.
            mListener.onGetSuccess(json.optString("news_num"), json.optString("unread_num"));
        } catch (JSONException e) {
            mListener.onGetSuccess("0", "0");
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
