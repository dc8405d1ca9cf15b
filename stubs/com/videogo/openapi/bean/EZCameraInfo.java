/* Stand-in for EZVIZ's EZCameraInfo: one channel of a device, carried between screens as a Parcelable. */
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only setters are given here, so these fields are read back only through the parcel; EZVIZ's
 * class also has getters, such as getCameraName and getDeviceSerial.
 */
public class EZCameraInfo implements Parcelable {
    private String deviceSerial;
    private String cameraName;
    private String cameraCover;
    private int cameraNo;
    private int videoLevel;
    private String isShared;

    public EZCameraInfo() {
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setCameraCover(String cameraCover) {
        this.cameraCover = cameraCover;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public void setIsShared(String isShared) {
        this.isShared = isShared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(cameraName);
        dest.writeString(cameraCover);
        dest.writeInt(cameraNo);
        dest.writeInt(videoLevel);
        dest.writeString(isShared);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) {
            EZCameraInfo c = new EZCameraInfo();
            c.deviceSerial = in.readString();
            c.cameraName = in.readString();
            c.cameraCover = in.readString();
            c.cameraNo = in.readInt();
            c.videoLevel = in.readInt();
            c.isShared = in.readString();
            return c;
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };
}
