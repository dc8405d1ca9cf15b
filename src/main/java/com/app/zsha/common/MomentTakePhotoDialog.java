/*
 * Same two-choice list dialog as the other photo pickers, except that the album limit is worked
 * out per call from the caller's max and the count chosen when this object was built.
 */
package com.app.zsha.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.zsha.widget.release_moment.LocalAlbumActivity;

import java.io.File;

/**
 * Asks for a camera shot (request 3, saved as temp.jpg on external storage) or album pictures
 * (request 114) up to the given maximum, less the pictures already chosen.
 */
public class MomentTakePhotoDialog {

    private final Activity mActivity;
    /**
     * Fixed at construction, so after pictures are added or removed a new dialog object is needed
     * to keep the limit right.
     */
    private final int mChosen;

    public MomentTakePhotoDialog(Activity activity, int chosen) {
        mActivity = activity;
        mChosen = chosen;
    }

    public void showDialog(boolean showDelete, String title, final int max) {
        new AlertDialog.Builder(mActivity).setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // The shot is written to this fixed file and overwrites any earlier
                            // one. The result handler must read the same path.
                            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            mActivity.startActivityForResult(intent, 3);
                        } else {
                            Intent intent = new Intent(mActivity, LocalAlbumActivity.class);
                            // Example: a max of 9 with 4 already chosen lets the album pick 5.
                            intent.putExtra("extra:photo_size", max - mChosen);
                            mActivity.startActivityForResult(intent, 114);
                        }
                    }
                }).show();
    }
}
