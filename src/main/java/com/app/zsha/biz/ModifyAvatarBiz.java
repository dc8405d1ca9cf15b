/*
 * Uploads the given image paths with a key through doOinUpload to MODIFY_AVATAR. The avatar string
 * read from the reply is then passed to the listener.
 */
package com.app.zsha.biz;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 上传并更换头像；results 中 avatar 为新头像地址
 */
public class ModifyAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyAvatarBiz(OnModifyListener listener) {
        mListener = listener;
    }

    public void request(List<String> paths, String key) {
        doOinUpload(HttpConstants.MODIFY_AVATAR, paths, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Stays "" if the reply is not a JSON object. optString also gives "" when avatar is
            // absent, so in both cases the listener gets an empty string rather than null.
            String avatar = "";
            try {
                avatar = new JSONObject(result).optString("avatar");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mListener.onModifySuccess(avatar);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(message, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess(String avatar);

        void onModifyFail(String message, int errorCode);
    }
}
