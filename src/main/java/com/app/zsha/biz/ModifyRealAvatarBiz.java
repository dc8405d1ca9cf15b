/*
 * Uploads face photos through doHeadUpload to MODIFY_REAL_AVATAR for the member given by memberId.
 * The avatar string from the reply is passed to the listener. Both request overloads end in the
 * list version.
 */
package com.app.zsha.biz;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 上传实名头像（人脸照片）；member_id 为空时修改自己的；results 中 avatar 为新地址
 */
public class ModifyRealAvatarBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyRealAvatarBiz(OnModifyListener listener) {
        mListener = listener;
    }

    public void request(String path, String key, String memberId) {
        // singletonList yields a fixed one-element list, so a single photo takes the same upload
        // path as several.
        request(Collections.singletonList(path), key, memberId);
    }

    public void request(List<String> paths, String key, String memberId) {
        doHeadUpload(HttpConstants.MODIFY_REAL_AVATAR, paths, key, memberId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Stays empty if the reply is not a JSON object or has no avatar field.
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
