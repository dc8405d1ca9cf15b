/*
 * Posts a delete request for one id to the resume comment track endpoint and tells an
 * OnDeleteCallbackListener the outcome. The body holds the stored token, if any, and the id.
 * Loading is shown on request and hidden in either callback.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import org.json.JSONException;
import org.json.JSONObject;

public class OAHRDeleteTrackBiz extends HttpBiz {

    private OnDeleteCallbackListener mListener;

    public OAHRDeleteTrackBiz(OnDeleteCallbackListener listener) {
        this.mListener = listener;
    }

    public void request(String id) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("id", id);
            doOInPost(HttpConstants.DELETE_RESUME_COMMENT_TRACK_LIST, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // The response body is not read; any call that reaches onResponse counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            // The listener's onFailure gets the method and HTTP code; errorCode is not passed on.
            mListener.onFailure(method, httpCode);
        }
    }

    public interface OnDeleteCallbackListener {
        void onSuccess();
        void onFailure(String errorMessage, int errorCode);
    }
}
