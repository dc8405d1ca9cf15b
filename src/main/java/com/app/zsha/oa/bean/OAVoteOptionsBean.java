/*
 * One vote option with its vote count, id, text, image path and select marker, made Parcelable so
 * options can move between Android components.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteOptionsBean implements Parcelable {
    /**
     * count : 0
     * id : 2
     * option : 选项B
     * image : /attachment/img/52cfe2fbd82eca0fd3b6a83adf0a2b06193544eb.jpg
     */

    public int count;
    public String id;
    public String option;
    public String image;
    public String select;

    //自己构造，用于添加选项
    public OAVoteOptionsBean(String option, String image) {
        // Options built here have no id, a null select and a count of 0 until a response fills
        // them.
        this.option = option;
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes count as an int, then id, option, image and select as strings; the Parcel constructor
     * reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.id);
        dest.writeString(this.option);
        dest.writeString(this.image);
        dest.writeString(this.select);
    }

    protected OAVoteOptionsBean(Parcel in) {
        this.count = in.readInt();
        this.id = in.readString();
        this.option = in.readString();
        this.image = in.readString();
        this.select = in.readString();
    }

    /**
     * Rebuilds options, and arrays of them, from a Parcel.
     */
    public static final Creator<OAVoteOptionsBean> CREATOR = new Creator<OAVoteOptionsBean>() {
        @Override
        public OAVoteOptionsBean createFromParcel(Parcel source) {
            return new OAVoteOptionsBean(source);
        }

        @Override
        public OAVoteOptionsBean[] newArray(int size) {
            return new OAVoteOptionsBean[size];
        }
    };


}
