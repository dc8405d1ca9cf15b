/*
 * Holds one camera device as the server describes it: names, serial, model, integer state flags,
 * picture, follow flag, source, verifycode and its channel list. The class only has getters, and
 * nothing in it assigns the fields. Ints left unassigned read as 0, and strings and the list read
 * as null.
 */
package com.app.zsha.ezopen.bean;

import java.util.List;

/**
 * 摄像头设备（萤石）：名称、序列号、型号、在线状态、通道列表；from 为来源（1/2 公司或家，其他为我的/附近），
 * is_follow 为 "1" 表示已关注
 */
public class DevicesInfo {
    private String name;
    private String deviceName;
    private String deviceSerial;
    private String model;
    /**
     * status, isEncrypt, defence and cameraNum are returned as raw ints, with no mapping in this
     * class.
     */
    private int status;
    private int isEncrypt;
    private int defence;
    private int cameraNum;
    private String pic;
    private String is_follow;
    private int from;
    private String verifycode;
    /**
     * This is null until it is assigned, so check it before iterating or indexing.
     */
    private List<CameraInfoBean> cameraInfo;

    public String getName() {
        return name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getModel() {
        return model;
    }

    public int getStatus() {
        return status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getDefence() {
        return defence;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public String getPic() {
        return pic;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public int getFrom() {
        return from;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public List<CameraInfoBean> getCameraInfo() {
        return cameraInfo;
    }

    /**
     * One channel of a device. deviceSerial ties it back to the parent, and channelNo picks it out
     * within that device.
     */
    public static class CameraInfoBean {
        private String deviceSerial;
        private String channelName;
        private int channelNo;
        private String picUrl;
        /**
         * isShared is kept as text, not as a boolean, so callers compare the string.
         */
        private String isShared;
        private int videoLevel;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getIsShared() {
            return isShared;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }
}
