/*
 * Parcelable roster entry for one person. It holds a letter used to group entries by initial,
 * contact and department details, two check fields and a list of job classes. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. Adding or moving a
 * field means changing both methods together.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 根据首字母分类
 */
public class NewRosterPeopleSortModel implements Parcelable {

    public int id;
    public String letter;
    public String name;
    public String nickname;
    public String phone;
    public String avatar;
    public String friend;
    public String tag;
    public String auth;
    public String sup_name;
    public String levels;
    public String charger_name;
    public String department_id;
    public String department_name;
    public String position;

    public boolean check;// 是否检查
    public int check_type;// 0.默认 1.已检查 2.未检查
    /**
     * Parcelled through the element type's CREATOR, so that class must stay Parcelable. A null
     * list is written by writeTypedList and comes back as null from createTypedArrayList.
     */
    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

    public NewRosterPeopleSortModel() {
    }

    /**
     * Rebuilds an entry from a Parcel in writeToParcel's field order. CREATOR calls it.
     */
    protected NewRosterPeopleSortModel(Parcel in) {
        this.id = in.readInt();
        this.letter = in.readString();
        this.name = in.readString();
        this.nickname = in.readString();
        this.phone = in.readString();
        this.avatar = in.readString();
        this.friend = in.readString();
        this.tag = in.readString();
        this.auth = in.readString();
        this.sup_name = in.readString();
        this.levels = in.readString();
        this.charger_name = in.readString();
        this.department_id = in.readString();
        this.department_name = in.readString();
        this.position = in.readString();
        // check travels as one byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        this.check = in.readByte() != 0;
        this.check_type = in.readByte();
        this.myjobclass = in.createTypedArrayList(OAPermissionJobListBean.MyjobclassBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.letter);
        dest.writeString(this.name);
        dest.writeString(this.nickname);
        dest.writeString(this.phone);
        dest.writeString(this.avatar);
        dest.writeString(this.friend);
        dest.writeString(this.tag);
        dest.writeString(this.auth);
        dest.writeString(this.sup_name);
        dest.writeString(this.levels);
        dest.writeString(this.charger_name);
        dest.writeString(this.department_id);
        dest.writeString(this.department_name);
        dest.writeString(this.position);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeInt(this.check_type);
        dest.writeTypedList(this.myjobclass);
    }

    /**
     * No file descriptors are parcelled, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewRosterPeopleSortModel> CREATOR = new Creator<NewRosterPeopleSortModel>() {
        @Override
        public NewRosterPeopleSortModel createFromParcel(Parcel in) {
            return new NewRosterPeopleSortModel(in);
        }

        @Override
        public NewRosterPeopleSortModel[] newArray(int size) {
            return new NewRosterPeopleSortModel[size];
        }
    };
}
