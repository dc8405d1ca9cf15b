/*
 * Shows a live preview from the first front-facing camera on a SurfaceView. The take button
 * captures one JPEG, writes it to a timestamped file in the cache directory and finishes with that
 * file's Uri as the result. The camera is opened when the surface is created and released when it
 * is destroyed, so the surface callbacks own its lifetime. mTaking stops a second tap from
 * starting another capture while one is pending. The cancel button finishes with no result set.
 */
package com.app.zsha.utils;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.app.zsha.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 自定义拍照：前置摄像头预览，拍一张照片存入缓存目录，以 "com.kevin.crop.InputUri" 返回其 Uri
 */
public class CustomCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {

    private Camera mCamera;
    private boolean mTaking;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_custom_camera);
    }

    @Override
    protected void findView() {
        ((SurfaceView) findViewById(R.id.camera_surface)).getHolder().addCallback(this);
        setViewsOnClick(this, findViewById(R.id.camera_take), findViewById(R.id.camera_cancel));
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_take) {
            // Does nothing when no front camera was opened or a capture is already running.
            if (mCamera != null && !mTaking) {
                mTaking = true;
                mCamera.takePicture(null, null, this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The mCamera check in the loop condition stops it at the first front camera. With none,
        // mCamera stays null and both the preview and capture are skipped.
        for (int i = 0; i < Camera.getNumberOfCameras() && mCamera == null; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCamera = Camera.open(i);
            }
        }
        try {
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // Cleared so that a recreated surface can capture again.
            mTaking = false;
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A millisecond timestamp keeps each capture in its own file.
        File file = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            // The result is set only after the bytes are written. After an IOException the
            // activity still finishes, with no result set.
            setResult(RESULT_OK, new Intent().putExtra("com.kevin.crop.InputUri", Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
