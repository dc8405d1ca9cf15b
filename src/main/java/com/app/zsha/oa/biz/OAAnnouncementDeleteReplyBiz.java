/*
 * Deletes an announcement comment or reply and reports back through OnCallbackListener. request
 * builds the body by hand from the stored token and company id, the comment id and the creator
 * flag, then posts it with doOAPost. Both callbacks only forward to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除公告评论或回复；isCreator 为 "1" 时以公司创建者身份删除
 */
public class OAAnnouncementDeleteReplyBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    public OAAnnouncementDeleteReplyBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String isCreator) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", id);
            // The flag is sent verbatim as a string under the key is_creater. A null value removes
            // the key from the body.
            params.put("is_creater", isCreator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_ANNOUNCEMENT_COMMENT_DELETE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The body is ignored, so the listener learns only that the call succeeded, not what was
        // removed.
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
}
