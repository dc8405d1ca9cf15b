/*
 * Describes one entry in a group file list through public fields that are set directly, with no
 * accessors, and parcels them for passing between Android components. The two boolean flags travel
 * as single bytes.
 */
package com.app.zsha.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群文件类
 */

public class MyFileEntity implements Parcelable {
    public String id;
    public String name;
    public String url;
    public String time;
    /**
     * Parcel here has no boolean write, so ischeck and isDir are each sent as one byte.
     */
    public boolean ischeck;
    public String size;
    public boolean isDir;

    public MyFileEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.time);
        // true is written as 1 and false as 0; on reading, any nonzero byte counts as true.
        dest.writeByte(this.ischeck ? (byte) 1 : (byte) 0);
        dest.writeString(this.size);
        dest.writeByte(this.isDir ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back id, name, url, time, ischeck, size and isDir in the same order as writeToParcel.
     */
    protected MyFileEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        this.ischeck = in.readByte() != 0;
        this.size = in.readString();
        this.isDir = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MyFileEntity> CREATOR = new Parcelable.Creator<MyFileEntity>() {
        @Override
        public MyFileEntity createFromParcel(Parcel source) {
            return new MyFileEntity(source);
        }

        @Override
        public MyFileEntity[] newArray(int size) {
            return new MyFileEntity[size];
        }
    };
}
