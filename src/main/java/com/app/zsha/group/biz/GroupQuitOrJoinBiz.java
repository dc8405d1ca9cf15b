/*
 * Posts a request to join or leave a company, carrying a remark and an integer type, and reports
 * the result through QuitOrJoinListener. The three-argument request passes source 0 to the
 * four-argument one, which builds the body and posts it through doOInPost. Success carries no
 * data, and failure forwards the message and error code.
 */
package com.app.zsha.group.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupQuitOrJoinBiz extends HttpBiz {

    private QuitOrJoinListener mListener;

    public GroupQuitOrJoinBiz(QuitOrJoinListener listener) {
        mListener = listener;
    }

    /**
     * Any caller that uses this overload sends no "source" key.
     */
    public void request(String company_id, String remark, int type) {
        request(company_id, remark, type, 0);
    }

    /**
     * source: how the member came to the company (2: an accepted resume invitation); 0 is not sent.
     */
    public void request(String company_id, String remark, int type, int source) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", company_id);
            params.put("remark", remark);
            params.put("type", type);
            // Any non-zero value, a negative one included, is sent as given.
            if (source != 0) {
                params.put("source", source);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.Group_QUIT_OR_JOIN, params);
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

    public interface QuitOrJoinListener {
        void onSuccess();

        void onFailure(String error, int errorCode);
    }
}
