/*
 * Alarm push payload with getters and setters, parcelled as one Gson JSON string: writeToParcel
 * serializes the whole object and CREATOR parses it back, so all three fields survive without
 * being written by hand.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 摄像头报警推送
 */
public class CameraPushBean implements Parcelable {
    private String msgcontent;
    private String device_info;
    private int type;

    public String getMsgcontent() {
        return msgcontent;
    }

    public void setMsgcontent(String msgcontent) {
        this.msgcontent = msgcontent;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field is carried automatically, as long as Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CameraPushBean> CREATOR = new Creator<CameraPushBean>() {
        @Override
        public CameraPushBean createFromParcel(Parcel in) {
            // A malformed string makes this throw, and a null one makes it return null, as with
            // any Gson.fromJson call.
            return new Gson().fromJson(in.readString(), CameraPushBean.class);
        }

        @Override
        public CameraPushBean[] newArray(int size) {
            return new CameraPushBean[size];
        }
    };
}
