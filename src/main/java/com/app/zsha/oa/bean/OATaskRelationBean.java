/*
 * A task's link to another module, identified by typeId and carrying a display name, remark,
 * module type and code. It can be both serialized and parcelled. Equality depends only on typeId,
 * so list lookups such as contains or remove treat two relations with the same typeId as one, even
 * when their other fields differ.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OATaskRelationBean implements Serializable,Parcelable{
    public int typeId;
    public boolean edit;   //是否可编辑
    public String model_name;  //引用名
    public String remark;   //备注名
    public String type;   //模块类型
    public String is_done;//审领取完成情况
    public String num = "";   //模块代号
    public String other = "";


    /**
     * Sets every string except is_done to "", so display code gets empty text instead of null;
     * is_done alone stays null.
     */
    public OATaskRelationBean() {
        edit = false;
        model_name = "";
        remark = "";
        type = "";
        num = "";
        other = "";
    }

    /**
     * Sets only four fields: edit stays false, num and other keep their "" initializers, and
     * is_done stays null.
     */
    public OATaskRelationBean(int typeId, String model_name, String remark, String type) {
        this.typeId = typeId;
        this.model_name = model_name;
        this.remark = remark;
        this.type = type;
    }


    /**
     * For an argument of any other type, the check falls back to identity through Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OATaskRelationBean) {
            return typeId == ((OATaskRelationBean) obj).typeId;
        }
        return super.equals(obj);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * edit is packed as one byte, 1 or 0. The strings must follow the order the Parcel constructor
     * reads them: model_name, remark, type, num, other, is_done.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.typeId);
        dest.writeByte(this.edit ? (byte) 1 : (byte) 0);
        dest.writeString(this.model_name);
        dest.writeString(this.remark);
        dest.writeString(this.type);
        dest.writeString(this.num);
        dest.writeString(this.other);
        dest.writeString(this.is_done);
    }

    protected OATaskRelationBean(Parcel in) {
        this.typeId = in.readInt();
        this.edit = in.readByte() != 0;
        this.model_name = in.readString();
        this.remark = in.readString();
        this.type = in.readString();
        this.num = in.readString();
        this.other = in.readString();
        this.is_done = in.readString();
    }

    public static final Parcelable.Creator<OATaskRelationBean> CREATOR = new Parcelable.Creator<OATaskRelationBean>() {
        @Override
        public OATaskRelationBean createFromParcel(Parcel source) {
            return new OATaskRelationBean(source);
        }

        @Override
        public OATaskRelationBean[] newArray(int size) {
            return new OATaskRelationBean[size];
        }
    };
}
