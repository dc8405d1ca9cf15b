/*
 * Books an appointment with a store: request packs the current token, store id, title and content
 * into one JSON object and sends it with doPost rather than doOInPost, and the listener gets the
 * raw reply or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class EducationBookAppointmentBiz extends HttpBiz {

    private OnAppointmentListener mListener;

    public EducationBookAppointmentBiz(OnAppointmentListener listener) {
        mListener = listener;
    }

    /**
     * The arguments are sent as given, with no checks; a failed put is only printed and the
     * request still goes out.
     */
    public void request(String store_id, String title, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            params.put("title", title);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.BOOK_APPOINTMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onBookSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onBookFail(message, errorCode);
        }
    }

    public interface OnAppointmentListener {
        void onBookSuccess(String msg);

        void onBookFail(String msg, int errorCode);
    }
}
