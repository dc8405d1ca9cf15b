/*
 * Sends an approve or reject decision for one vote to OA_VOTE_AUDIO. request starts from the
 * key-and-company JSON that DataManager builds, adds the vote id and the check value, and posts
 * it. The reply body is ignored, and only success or failure reaches the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票审核：check 1 同意，2 拒绝
 */
public class OAVoteAuditBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAVoteAuditBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String check) {
        // Null is the same argument OAVoteDetailsBiz passes when it is given no company id.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            // check is sent as the string it arrives as, for example "1" or "2"; nothing here
            // checks its value.
            params.put("check", check);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_VOTE_AUDIO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }
}
