/*
 * A followed camera with the same shape as a nearby camera, plus a device serial read through
 * getDeviceserialX.
 */
package com.app.zsha.mine.bean;

import com.app.zsha.bean.NearbyCameraBean;

/**
 * 我关注的视野（摄像头），与附近视野同结构，另有设备序列号
 */
public class MineCameraAttentionBean extends NearbyCameraBean {
    private String deviceserial;

    public String getDeviceserialX() {
        return deviceserial;
    }
}
