/*
 * Attachment record with name, url, size, time and id, filled by Gson and able to travel both as a
 * Parcelable and as a Serializable. The three-, four- and no-argument constructors build it
 * directly and leave any unset fields null. The Parcel constructor reads the five strings in
 * exactly the order writeToParcel writes them.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 附件
 */
public class OAAnnexBean implements Parcelable,Serializable{

    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public String size;

    @SerializedName("time")
    public String time;
    @SerializedName("id")
    public String id;


    /**
     * Leaves time and id null, and they are still parcelled as null strings.
     */
    public OAAnnexBean(String name, String url, String size) {
        this.name = name;
        this.url = url;
        this.size = size;
    }

    public OAAnnexBean(String name, String url, String size, String time) {
        this.name = name;
        this.url = url;
        this.size = size;
        this.time = time;
    }


    /**
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.size);
        dest.writeString(this.time);
        dest.writeString(this.id);
    }

    public OAAnnexBean() {
    }

    /**
     * Must stay in step with writeToParcel: name, url, size, time, id.
     */
    protected OAAnnexBean(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
        this.size = in.readString();
        this.time = in.readString();
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAnnexBean> CREATOR = new Creator<OAAnnexBean>() {
        @Override
        public OAAnnexBean createFromParcel(Parcel source) {
            return new OAAnnexBean(source);
        }

        @Override
        public OAAnnexBean[] newArray(int size) {
            return new OAAnnexBean[size];
        }
    };
}
