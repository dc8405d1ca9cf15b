/*
 * Uploads a video file and its cover image in one call and returns the two stored addresses.
 * request passes both local paths to the inherited doVedioUpload with the form names video and
 * video_img. onResponse reads the same two names back from the reply JSON.
 */
package com.app.zsha.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频上传：视频和它的封面一起上传，成功返回两者上传后的地址
 */
public class VedioUploadBiz extends HttpBiz {

    private OnVedioUploadListener mListener;

    public VedioUploadBiz(OnVedioUploadListener listener) {
        mListener = listener;
    }

    public void request(String vedioPath, String coverPath) {
        doVedioUpload(HttpConstants.VEDIO_UPLOAD, vedioPath, "video", coverPath, "video_img");
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            String vedio = null;
            String cover = null;
            // optString gives an empty string when a name is missing. A reply that is not JSON
            // leaves both values null. In either case onUploadSuccess still runs.
            try {
                JSONObject results = new JSONObject(result);
                vedio = results.optString("video");
                cover = results.optString("video_img");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mListener.onUploadSuccess(vedio, cover);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(message, errorCode);
        }
    }

    public interface OnVedioUploadListener {
        void onUploadSuccess(String vedioUrl, String coverUrl);

        void onUploadFail(String message, int code);
    }
}
