/*
 * Keeps two parallel lists whose indexes must stay aligned: the shown URIs in mImages and the
 * server ids in mIds. onActivityResult gathers new pictures from the camera file or the album
 * helper and uploads them in one call. On success it appends both ids and shown paths, then pushes
 * both to the listener. remove drops the same index from both lists.
 */
package com.app.zsha.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.app.zsha.bean.AlbumInfo;
import com.app.zsha.shop.biz.MyShopUploadPhotoBiz;
import com.app.zsha.utils.ToastUtil;
import com.app.zsha.widget.release_moment.LocalImageHelper;
import com.app.zsha.widget.release_moment.MomentImageUtils;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes the pictures the photo dialog brought back (camera request 3, album request 114), uploads
 * them and hands on the shown pictures and their uploaded ids, up to max pictures.
 */
public class PhotoUtil {

    private final Activity mActivity;
    private final OnUploadPhotoListener mListener;
    private final int mMax;
    private final ArrayList<String> mImages = new ArrayList<>();
    private final JSONArray mIds = new JSONArray();

    public PhotoUtil(Activity activity, OnUploadPhotoListener listener, int max) {
        mActivity = activity;
        mListener = listener;
        mMax = max;
    }

    public void onActivityResult(int requestCode, Intent data) {
        final List<String> shown = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        if (requestCode == 3) {
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            shown.add("file://" + file.getPath());
            paths.add(file.getPath());
        } else if (requestCode == 114 && LocalImageHelper.getInstance().isResultOk()) {
            // The flag and the checked list are reset so the same selection is not uploaded again
            // on a later result.
            LocalImageHelper.getInstance().setResultOk(false);
            for (LocalImageHelper.LocalFile file : LocalImageHelper.getInstance().getCheckedItems()) {
                shown.add(file.getOriginalUri());
                paths.add(MomentImageUtils.getImagePath(Uri.parse(file.getOriginalUri()), mActivity));
            }
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
        // All or nothing: with a max of 9 and 7 pictures held, a batch of 3 is dropped whole
        // rather than cut to 2. An empty batch, such as an unknown request code or an album result
        // without the ok flag, does nothing.
        if (paths.isEmpty() || mImages.size() + paths.size() > mMax) {
            return;
        }
        new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener() {
            @Override
            public void onSuccess(List<AlbumInfo> list) {
                for (AlbumInfo info : list) {
                    mIds.put(info.id);
                }
                // Shown paths are added only after the upload succeeds, which keeps both lists the
                // same length.
                mImages.addAll(shown);
                mListener.setPhotoId(mIds);
                // A copy is handed out so the listener cannot change the internal list.
                mListener.setAdapter(new ArrayList<>(mImages));
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(mActivity, error);
            }
        }).request(paths, "refund");
    }

    /** Drops the picture at that place, as the screen did from what it shows and sends. */
    public void remove(int position) {
        mImages.remove(position);
        mIds.remove(position);
    }

    public interface OnUploadPhotoListener {
        void setAdapter(ArrayList<String> images);

        void setPhotoId(JSONArray photoId);
    }
}
