/*
 * Posts a photo id with the token to SET_MOMENT_BG. On success it returns the raw response string
 * to the listener; on failure it returns the message and error code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把上传的图片设为朋友圈封面
 */
public class SetMomentCoverBiz extends HttpBiz {

    private OnSetListener mListener;

    public SetMomentCoverBiz(OnSetListener listener) {
        mListener = listener;
    }

    public void request(String photoId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null photoId removes the photo_id key, so the body then carries only the key
            // field.
            params.put("photo_id", photoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_MOMENT_BG, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is passed on unparsed as msg.
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnSetListener {
        void onSetSuccess(String msg);

        void onSetFail(String error, int errorCode);
    }
}
