/*
 * Submits a request to push back a task's deadline by posting the task id, an is_charger flag, a
 * reason text and the delay time, together with the stored token and company id, to the delay
 * endpoint. The listener only learns whether the call succeeded or failed. On success the response
 * body is not read.
 */
package com.app.zsha.oa.workorder.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskSendExtensionBiz extends HttpBiz {

    private OnListener mListener;

    public OATaskSendExtensionBiz(OnListener listener) {

        mListener = listener;
    }

    /**
     * delay_time is put into the body as the given long, with no unit conversion or range check
     * here.
     */
    public void request(String task_id, int is_charger, String content, long delay_time) {

        JSONObject jsonObject = new JSONObject();

        try {

            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

            jsonObject.put("key", instance.getCurrentTokenInfo());
            jsonObject.put("is_charger", is_charger);
            jsonObject.put("company_id", instance.getCompanyId());
            jsonObject.put("task_id", task_id);
            jsonObject.put("delay_time", delay_time);
            jsonObject.put("content", content);

            doOInPost("Api/Achievements/taskDelay", jsonObject);

        } catch (JSONException e) {
        }
    }

    /**
     * Reports success without parsing content, so a reply the server treats as an error still
     * reaches onSuccess if HttpBiz routes it here.
     */
    @Override
    public void onResponse(String content, int id) {

        if (mListener != null) {

            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int id, int errorCode) {

        if (mListener != null) {

            mListener.onFail(content, id);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String message, int code);
    }

}
