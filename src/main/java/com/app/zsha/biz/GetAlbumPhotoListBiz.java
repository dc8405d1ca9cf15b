/*
 * Requests one page of an album's photos by posting token, album id, page and page size to
 * GET_ALBUM_PHOTO_LIST, then splits the object reply into a photo list and a newly string for the
 * listener.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.AlbumPhoto;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 相册照片列表，按页；同时返回最近一次上传时间
 */
public class GetAlbumPhotoListBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetAlbumPhotoListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String albumId, int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("album_id", albumId);
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ALBUM_PHOTO_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // A missing list key is read as [], so the listener gets an empty list; for
                // example {"list":[],"newly":"x"} yields no photos and newly x.
                JSONObject json = new JSONObject(result);
                mListener.onSuccess(jsonToList(json.optString("list", "[]"), AlbumPhoto.class), json.optString("newly"));
            } catch (JSONException e) {
                // A reply that is not a JSON object is reported as a failure with code -1 and the
                // parser's message, even though the request itself succeeded.
                mListener.onFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<AlbumPhoto> photos, String newly);

        void onFail(String error, int errno);
    }
}
