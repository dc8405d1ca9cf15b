/*
 * Posts a comment text against the item named by id, keyed by the current login token. It reports
 * only success, or the failure message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityReleaseCommentBiz extends HttpBiz {

    private OnReleaseListener mListener;

    public CityReleaseCommentBiz(OnReleaseListener listener) {
        mListener = listener;
    }

    /**
     * The target goes out under the key "id", whereas the all-comments query names it
     * "article_id". A null content is dropped from the body by org.json.
     */
    public void request(String id, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_NEWS_COMMENT_RELEASE, params);
    }

    /**
     * The response body is not read, so the listener does not receive the created comment.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnReleaseListener {
        void onSuccess();

        void onFail(String error, int errno);
    }
}
