/*
 * Sends a decision on a task delay request by posting the delay record id and an int status,
 * together with the stored token and company id, to the delay status endpoint. Success carries no
 * data because onResponse ignores the content. On failure the listener gets the response text and
 * the request id.
 */
package com.app.zsha.oa.workorder.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class OATaskSendExtensionApproveBiz extends HttpBiz{

    private OnListener mListener;

    public OATaskSendExtensionApproveBiz(OnListener listener) {

        mListener = listener;
    }

    /**
     * id is sent as given and status as an int, and neither is checked before posting.
     */
    public void request(String id, int status) {

        JSONObject jsonObject = new JSONObject();

        try {

            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();

            jsonObject.put("key", instance.getCurrentTokenInfo());
            jsonObject.put("id", id);
            jsonObject.put("company_id", instance.getCompanyId());
            jsonObject.put("status", status);

            doOInPost("Api/Achievements/taskDelay_status", jsonObject);

        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String content, int id) {

        if (mListener != null) {

            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String content, int id, int errorCode) {

        if (mListener != null) {

            // The request id from HttpBiz is delivered as the code argument, and errorCode is
            // dropped.
            mListener.onFail(content, id);
        }
    }

    public interface OnListener {

        void onSuccess();

        void onFail(String message, int code);
    }

}
