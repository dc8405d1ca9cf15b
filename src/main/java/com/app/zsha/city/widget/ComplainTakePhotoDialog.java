/*
 * Shows a two-item list dialog that starts either the camera or the in-app album. Results come
 * back to the activity's onActivityResult under the request codes named in the class comment. The
 * album limit comes from mSize, which is 1 unless setSize is called first.
 */
package com.app.zsha.city.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.zsha.widget.release_moment.LocalAlbumActivity;

import java.io.File;

/**
 * Asks for a camera shot (request 3, saved as temp.jpg on external storage) or up to size album
 * pictures (request 114).
 */
public class ComplainTakePhotoDialog {

    private final Activity mActivity;
    private int mSize = 1;

    public ComplainTakePhotoDialog(Activity activity) {
        mActivity = activity;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public void showDialog(boolean showDelete, String title) {
        new AlertDialog.Builder(mActivity).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera and any other index is the album, matching the
                        // order of the two labels.
                        if (which == 0) {
                            takePicture(mActivity);
                        } else {
                            pickFromAlbum(mActivity, mSize);
                        }
                    }
                }).show();
    }

    static void takePicture(Activity activity) {
        // The camera writes to this fixed file, so each shot overwrites the last one and the
        // result handler must read the same path.
        File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 3);
    }

    static void pickFromAlbum(Activity activity, int size) {
        Bundle bundle = new Bundle();
        // The album screen reads its pick limit from this key.
        bundle.putInt("extra:photo_size", size);
        activity.startActivityForResult(new Intent(activity, LocalAlbumActivity.class).putExtras(bundle), 114);
    }
}
