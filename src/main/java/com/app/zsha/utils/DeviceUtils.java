package com.app.zsha.utils;

import android.hardware.Camera;

/**
 * Facts about the device's hardware.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Whether the device has a camera facing the user (for face check-in photos).
     */
    public static boolean hasFrontFacingCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }
}
