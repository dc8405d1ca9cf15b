/*
 * Parcelable description of one form control: type, title, required and multi-select flags, date
 * type, placeholder, unit and option list, plus local edit and delete flags. The Parcel
 * constructor reads fields in writeToParcel's order. options is sent behind a one-byte presence
 * marker, so a null list comes back as null and an empty list comes back empty.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAddControlBean implements Parcelable {

    public String id;
    public int type;
    public String description;
    public String title;   //标题
    public int check;     //是否必填
    public int date_type;// 2，3日期时间
    public int multi_check; //是否多选
    public String prompt; //占位符
    public String unit;//货币
    /**
     * Starts empty. It becomes null only when a parcel written with a null list is read.
     */
    public ArrayList<String> options = new ArrayList<>();
    public boolean isEdit = false;
    public boolean isDelete =false;

    public OAAddControlBean() {
    }

    protected OAAddControlBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.description = in.readString();
        this.title = in.readString();
        this.check = in.readInt();
        this.date_type = in.readInt();
        this.multi_check = in.readInt();
        this.prompt = in.readString();
        this.unit = in.readString();
        // Marker 1 means a list follows, which is read into a fresh ArrayList. Marker 0 means null
        // was written.
        if (in.readByte() == 1) {
            options = new ArrayList<String>();
            in.readList(options, String.class.getClassLoader());
        } else {
            options = null;
        }
        this.isEdit = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeInt(this.check);
        dest.writeInt(this.date_type);
        dest.writeInt(this.multi_check);
        dest.writeString(this.prompt);
        dest.writeString(this.unit);
        // The marker byte must be written before the list so the reader knows whether to call
        // readList.
        if (options == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(options);
        }
        dest.writeByte((byte) (this.isEdit ? 1 : 0));
        dest.writeByte((byte) (this.isDelete ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAAddControlBean> CREATOR = new Parcelable.Creator<OAAddControlBean>() {
        @Override
        public OAAddControlBean createFromParcel(Parcel source) {
            return new OAAddControlBean(source);
        }

        @Override
        public OAAddControlBean[] newArray(int size) {
            return new OAAddControlBean[size];
        }
    };
}
