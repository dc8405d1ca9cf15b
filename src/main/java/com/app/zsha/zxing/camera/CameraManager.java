/*
 * Keeps one process-wide manager, created by init and fetched by get, that owns the Camera between
 * openDriver and closeDriver. openDriver opens the default camera, turns its preview 90 degrees
 * and starts it on the given surface; requestPreviewFrame then delivers one frame per call to a
 * Handler, and the flash methods switch the torch. init must run before get, which returns null
 * until then, and every method but openDriver does nothing while no camera is open.
 */
package com.app.zsha.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera behind the scanner: preview on a surface, single preview frames for decoding
 * and the torch.
 */
public class CameraManager {

    /**
     * Null until init; later init calls keep the first context.
     */
    private static CameraManager sCameraManager;
    private final Context mContext;
    private Camera mCamera;

    private CameraManager(Context context) {
        mContext = context;
    }

    public static void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return sCameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        // Opening twice is a no-op, so the surface of the first call stays in use until
        // closeDriver.
        if (mCamera == null) {
            // Camera.open opens the first back-facing camera and returns null when there is none,
            // turned into an IOException here.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new IOException("no camera");
            }
            // 90 degrees turns the landscape sensor image upright on a portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        }
    }

    public void closeDriver() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            // Cleared so a later openDriver opens the camera afresh.
            mCamera = null;
        }
    }

    /**
     * Sends the next preview frame to handler as message what, with the frame size as arguments
     * and the NV21 bytes as object.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null) {
            return;
        }
        // The callback runs once, so each decode attempt must request a new frame.
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Width and height come from the current preview size, which the decoder needs to
                // interpret the raw bytes.
                Camera.Size size = camera.getParameters().getPreviewSize();
                handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
            }
        });
    }

    public void openFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlash() {
        setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlash(String mode) {
        if (mCamera != null) {
            // Parameters are read, changed and written back as a whole.
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            mCamera.setParameters(parameters);
        }
    }
}
