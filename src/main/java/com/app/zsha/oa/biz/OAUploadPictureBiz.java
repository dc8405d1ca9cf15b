/*
 * Uploads the given file paths as pictures to OA_ADD_PICTURE with the caller's key. The listener
 * receives the uploaded pictures parsed as OAPictureBean objects, or the failure message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAPictureBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 上传图片，返回已上传的图片信息
 */
public class OAUploadPictureBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAUploadPictureBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * The key comes from the caller, not from DaoSharedPreferences as in the JSON requests of this
     * package.
     */
    public void request(List<String> files, String key) {
        doOinUpload(HttpConstants.OA_ADD_PICTURE, files, key);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Unlike the Performance list requests, a null from parseList is passed on unchanged.
            List<OAPictureBean> list = parseList(result, new TypeToken<List<OAPictureBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAPictureBean> list);

        void onFailure(String error, int errorCode);
    }
}
