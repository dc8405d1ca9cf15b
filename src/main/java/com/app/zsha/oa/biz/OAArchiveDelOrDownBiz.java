/*
 * One instance either deletes or downloads an archive. Both public calls first store a success
 * message and then share post, which sends the id to the chosen URL. The response body is ignored,
 * and the stored message is what the listener gets.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除档案或下载档案
 */
public class OAArchiveDelOrDownBiz extends HttpBiz {

    private OnCallbackListener mListener;
    /**
     * Holds the text for the most recent request. If two requests are in flight at once, both
     * responses report the later call's text, so issue one at a time per instance.
     */
    private String mMessage;

    public OAArchiveDelOrDownBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestDel(String id) {
        // Set before posting so the message is ready when onResponse fires.
        mMessage = "删除成功";
        post(HttpConstants.OA_DELETE_ARCHIVE, id);
    }

    public void requestDown(String id) {
        mMessage = "已下载";
        post(HttpConstants.OA_DOWNLOAD_ARCHIVE, id);
    }

    private void post(String url, String id) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(mMessage);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String msg);

        void onFailure(String msg, int errorNo);
    }
}
