/* Stand-in for EZVIZ's EZDeviceInfo: a camera device and its channels, carried between screens as a Parcelable. */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the serial, status and channel list can be read back here; EZVIZ's class also has getters
 * for the name, type, cover, defence, encryption flag and channel count.
 */
public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;
    private String deviceName;
    private String deviceType;
    private String deviceCover;
    private int status;
    private int defence;
    private int isEncrypt;
    private int cameraNum;
    private List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo() {
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceCover(String deviceCover) {
        this.deviceCover = deviceCover;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeString(deviceCover);
        dest.writeInt(status);
        dest.writeInt(defence);
        dest.writeInt(isEncrypt);
        dest.writeInt(cameraNum);
        dest.writeTypedList(cameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            EZDeviceInfo d = new EZDeviceInfo();
            d.deviceSerial = in.readString();
            d.deviceName = in.readString();
            d.deviceType = in.readString();
            d.deviceCover = in.readString();
            d.status = in.readInt();
            d.defence = in.readInt();
            d.isEncrypt = in.readInt();
            d.cameraNum = in.readInt();
            d.cameraInfoList = in.createTypedArrayList(EZCameraInfo.CREATOR);
            return d;
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
