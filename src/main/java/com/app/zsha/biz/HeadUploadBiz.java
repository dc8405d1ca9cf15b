/*
 * Uploads one local image file as the user's avatar and tells a listener whether it worked.
 * request wraps the single path in a list and passes it to the inherited doUpload. The overrides
 * report success without looking at the reply, or they forward the failure message and code.
 */
package com.app.zsha.biz;

import java.util.Collections;

/**
 * 旧版上传头像
 */
public class HeadUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public HeadUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    public void request(String path) {
        // Collections.singletonList gives an immutable one-element list. "avatar" is passed as the
        // third argument of doUpload.
        doUpload(HttpConstants.HEADFILEUPLOAD, Collections.singletonList(path), "avatar");
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored, so the listener learns only that the upload was
            // accepted.
            mListener.onUploadSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(message, errorCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess();

        void onUploadFail(String message, int code);
    }
}
