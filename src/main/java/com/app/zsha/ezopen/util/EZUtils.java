/*
 * Picks the channel to play from a device: the first entry of its camera list.
 */
package com.app.zsha.ezopen.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * 萤石设备辅助：取设备的第一个通道用于播放
 */
public class EZUtils {

    /** 设备没有通道时返回 null */
    public static EZCameraInfo getSelectCameraInfoFromDevice(EZDeviceInfo deviceInfo) {
        // A null device gives null, the same as a device with no channels, so callers handle a
        // single case.
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameras = deviceInfo.getCameraInfoList();
        // For example, a list of three channels gives element 0, while a null or empty list gives
        // null.
        return cameras == null || cameras.isEmpty() ? null : cameras.get(0);
    }
}
