/*
 * Carries one department search record as a Parcelable: its id, the name searched, the member and
 * time of the search, and links to its parent and children. All six fields are Strings, including
 * add_time, so writeToParcel and the Parcel constructor use only writeString and readString in one
 * shared order. Fields are filled through the setters or rebuilt through CREATOR.
 */
package com.app.zsha.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupSearchListBean implements Parcelable {

    /**
     * id : 审核表ID
     * orgnize_name : 要查询的部门名称
     * member_id : 查询的会员ID
     * add_time : 查询的时间戳
     * parent_id : 父级ID，如果没有则为空
     * child_ids : 子级ID逗号分隔字符串，如果没有继续下级则为空
     */

    private String id;
    private String orgnize_name;
    private String member_id;
    /**
     * The time is kept as text, not a number, so it is parcelled with writeString like the other
     * fields.
     */
    private String add_time;
    private String parent_id;
    /**
     * Children stay as one joined string such as "12,15,20". Nothing here splits it, so callers
     * get the raw text back from getChild_ids.
     */
    private String child_ids;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgnize_name() {
        return orgnize_name;
    }

    public void setOrgnize_name(String orgnize_name) {
        this.orgnize_name = orgnize_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getChild_ids() {
        return child_ids;
    }

    public void setChild_ids(String child_ids) {
        this.child_ids = child_ids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, orgnize_name, member_id, add_time, parent_id, child_ids. Because
        // every field is a String, a wrong order would not fail; it would just put values into the
        // wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.orgnize_name);
        dest.writeString(this.member_id);
        dest.writeString(this.add_time);
        dest.writeString(this.parent_id);
        dest.writeString(this.child_ids);
    }

    public GroupSearchListBean() {
    }

    /**
     * Must mirror the write sequence exactly; null strings survive the round trip as null.
     */
    protected GroupSearchListBean(Parcel in) {
        this.id = in.readString();
        this.orgnize_name = in.readString();
        this.member_id = in.readString();
        this.add_time = in.readString();
        this.parent_id = in.readString();
        this.child_ids = in.readString();
    }

    /**
     * CREATOR is the name Android looks up to rebuild these records; it delegates to the protected
     * constructor.
     */
    public static final Parcelable.Creator<GroupSearchListBean> CREATOR = new Parcelable.Creator<GroupSearchListBean>() {
        @Override
        public GroupSearchListBean createFromParcel(Parcel source) {
            return new GroupSearchListBean(source);
        }

        @Override
        public GroupSearchListBean[] newArray(int size) {
            return new GroupSearchListBean[size];
        }
    };
}
