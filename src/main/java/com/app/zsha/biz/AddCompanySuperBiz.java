/*
 * Posts a company id and a member id, with the stored token info, to the OA_HOME_REPLAY_JOIN
 * endpoint. The server's reply is not read. A response triggers onAcceptSuccess, and a failure
 * passes its message and error code to onAcceptFail. Each call happens only when a listener was
 * supplied.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCompanySuperBiz extends HttpBiz {

    private OnAddListener mListener;

    public AddCompanySuperBiz(OnAddListener listener) {
        mListener = listener;
    }

    /**
     * The parameters keep the server's snake_case names and are passed on without change.
     */
    public void request(String company_id, String member_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", company_id);
            params.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_HOME_REPLAY_JOIN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnAddListener {
        void onAcceptSuccess();

        void onAcceptFail(String error, int errorCode);
    }
}
