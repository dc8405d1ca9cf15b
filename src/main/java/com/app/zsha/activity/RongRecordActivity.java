/*
 * Has no UI of its own: initialize launches the camera app's video capture with a 15-second limit,
 * and onActivityResult does the rest. It turns the returned Uri into a file path, makes a
 * thumbnail, writes it to the cache directory as a JPEG and uploads both files through
 * VedioUploadBiz. Every exit path calls finish, so the screen never stays open.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.biz.VedioUploadBiz;
import com.app.zsha.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video with the camera app, uploads it with a still of it, and hands back the addresses
 * the server answers for the two ("extra:url", "extra:thumbnail"); a refused upload hands back nothing.
 */
public class RongRecordActivity extends BaseActivity {

    private static final int REQUEST_VIDEO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        // An empty View is the content, since the screen only hosts the capture and the upload.
        setContentView(new View(this));
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is given in seconds; camera apps are free to ignore it.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel, another request code or a missing Uri all close the screen with no result set,
        // which the caller receives as RESULT_CANCELED.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Uri uri = data.getData();
        String path = UriUtils.getRealPathFromUri(this, uri);
        // createVideoThumbnail returns null when the file cannot be decoded; that case skips the
        // upload and reaches the final finish.
        Bitmap still = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        if (still != null) {
            // The fixed file name means each recording overwrites the previous thumbnail in the
            // cache.
            File thumb = new File(getCacheDir(), "video_thumb.jpg");
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                // JPEG at quality 90 on the 0 to 100 scale.
                still.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                finish();
                return;
            }
            new VedioUploadBiz(new VedioUploadBiz.OnVedioUploadListener() {
                @Override
                public void onUploadSuccess(String vedioUrl, String coverUrl) {
                    setResult(RESULT_OK, new Intent().putExtra("extra:url", vedioUrl).putExtra("extra:thumbnail", coverUrl));
                    finish();
                }

                @Override
                public void onUploadFail(String message, int code) {
                    ToastUtil.show(RongRecordActivity.this, message);
                    finish();
                }
            }).request(path, thumb.getPath());
            // This return stops the final finish from closing the screen before the upload
            // answers.
            return;
        }
        finish();
    }
}
