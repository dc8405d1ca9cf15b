/*
 * Holds one release's update details and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the same six fields in the same order. As a
 * result, forceUpdate, id, platform, addTime and appStoreUpdateUrl come back as 0 or null after a
 * parcel round trip.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable{
    public int lastVersion;//最新版本号
    public int minVersion;//最低版本号
    public String updateUrl;//更新连接
    public String lastVersionName;//最新版本名称
    public String updateContext;//版本内容
    public int forceUpdate;//是否强制更新
    public String id;
    public String platform;//ios和安卓参数
    public String addTime;
    public String appStoreUpdateUrl;//iOS appstore地址

    public int isnewdevices;

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the version fields are parcelled
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in Version(Parcel): two ints, three strings, then an
        // int. Swapping any two writes would shift every later read into the wrong field.
        dest.writeInt(this.lastVersion);
        dest.writeInt(this.minVersion);
        dest.writeString(this.updateUrl);
        dest.writeString(this.lastVersionName);
        dest.writeString(this.updateContext);
        dest.writeInt(this.isnewdevices);
    }

    public Version() {
    }

    protected Version(Parcel in) {
        this.lastVersion = in.readInt();
        this.minVersion = in.readInt();
        this.updateUrl = in.readString();
        this.lastVersionName = in.readString();
        this.updateContext = in.readString();
        this.isnewdevices = in.readInt();
    }

    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
