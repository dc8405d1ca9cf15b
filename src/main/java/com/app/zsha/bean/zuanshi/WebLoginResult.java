/*
 * Holds qrtime, qrtype, a session id and a device info value. The device info arrives as a JSON
 * string and is stored raw. Each call to getDeviceInfo parses it into DeviceInfo through
 * PJsonUtils, so no parsed object is cached. Both classes accept either short keys or their long
 * alternates through SerializedName.
 */
package com.app.zsha.bean.zuanshi;

import com.app.zsha.utils.json.PJsonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebLoginResult implements Serializable {
    @SerializedName("qrtime")
    private int qrtime;

    @SerializedName("qrtype")
    private String qrtype;

    @SerializedName("sid")
    private String sid;

    // Raw JSON string, parsed on demand by getDeviceInfo()
    @SerializedName(alternate = {"device_info"}, value = "d_i")
    private String deviceInfo;

    public int getQrtime() {
        return qrtime;
    }

    public void setQrtime(int qrtime) {
        this.qrtime = qrtime;
    }

    public String getQrtype() {
        return qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        // Parses the stored string on every call. Setting fields on the returned DeviceInfo leaves
        // deviceInfo unchanged, and what null or malformed text yields depends on
        // PJsonUtils.getJsonData.
        return PJsonUtils.INSTANCE.getJsonData(deviceInfo, DeviceInfo.class);
    }

    @Override
    public String toString() {
        return "WebLoginResult{" +
                "qrtime=" + qrtime +
                ", qrtype='" + qrtype + '\'' +
                ", sid='" + sid + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                '}';
    }

    /**
     * Gson fills each field from either its short key or its long alternate, but always writes the
     * short key when serializing.
     */
    public static class DeviceInfo implements Serializable {
        @SerializedName(alternate = {"device_title"}, value = "t")
        private String device_title;

        @SerializedName(alternate = {"device_unid"}, value = "d_u")
        private String device_unid;

        public String getDevice_title() {
            return device_title;
        }

        public void setDevice_title(String device_title) {
            this.device_title = device_title;
        }

        public String getDevice_unid() {
            return device_unid;
        }

        public void setDevice_unid(String device_unid) {
            this.device_unid = device_unid;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "device_title='" + device_title + '\'' +
                    ", device_unid='" + device_unid + '\'' +
                    '}';
        }
    }
}
