/*
 * Uploads moment images through doOinUpload to FILEUPLOAD with the given key. The reply, read by
 * jsonToList as AlbumInfo items, goes to onUploadSuccess.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.AlbumInfo;

import java.util.List;

/**
 * 上传朋友圈图片（如封面），返回上传后的图片 id 和地址
 */
public class MomentFileUploadBiz extends HttpBiz {

    private OnFileUploadListener mListener;

    public MomentFileUploadBiz(OnFileUploadListener listener) {
        mListener = listener;
    }

    /**
     * The paths are passed straight to the upload; no check on the list is made here.
     */
    public void request(List<String> files, String key) {
        doOinUpload(HttpConstants.FILEUPLOAD, files, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onUploadSuccess(jsonToList(result, AlbumInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUploadFail(message, errorCode);
        }
    }

    public interface OnFileUploadListener {
        void onUploadSuccess(List<AlbumInfo> list);

        void onUploadFail(String failString, int code);
    }
}
