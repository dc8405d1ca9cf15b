/*
 * Two upload paths share one response handler: request sends local files through doOinUpload, and
 * requestReleaseImage sends a Banner list through doOinReleaseUpload, both to MY_SHOP_UPLOAD under
 * the photos field. Either way the reply is parsed into AlbumInfo items for the listener.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.bean.Banner;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Uploads photos and hands back the stored album entries.
 */
public class MyShopUploadPhotoBiz extends HttpBiz {

    private OnUploadListener mListener;

    public MyShopUploadPhotoBiz(OnUploadListener listener) {
        mListener = listener;
    }

    public void request(List<String> files, String type) {
        doOinUpload(HttpConstants.MY_SHOP_UPLOAD, files, "photos", "", type);
    }

    public void requestReleaseImage(List<Banner> list) {
        // No type is passed on this path, unlike request.
        doOinReleaseUpload(HttpConstants.MY_SHOP_UPLOAD, list, "photos");
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Both upload paths land here, so the listener cannot tell which one produced the
            // list.
            List<AlbumInfo> list = parseList(result, new TypeToken<List<AlbumInfo>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnUploadListener {
        void onSuccess(List<AlbumInfo> list);

        void onFail(String error, int errorCode);
    }
}
