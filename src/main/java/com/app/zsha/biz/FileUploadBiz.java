/*
 * Passes local file paths and a key to the inherited doOinUpload for FILEUPLOAD and turns the
 * reply into one path for the listener, or forwards the failure message and code.
 */
package com.app.zsha.biz;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

/**
 * 上传图片；成功返回第一张图片的地址
 */
public class FileUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public FileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    public void request(List<String> paths, String key) {
        doOinUpload(HttpConstants.FILEUPLOAD, paths, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            String path = result;
            try {
                // If the reply is a JSON array its first element is taken, e.g. ["a.jpg","b.jpg"]
                // gives "a.jpg"; if it cannot be parsed as an array, path keeps the raw reply.
                path = new JSONArray(result).optString(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mListener.onUploadSuccess(path);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(message, errorCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(String picPath);

        void onUploadFail(String message, int code);
    }
}
