/*
 * Holds one record from an application list (who applied, who reviewed, when, the status, message,
 * type, avatar and applicant name) and carries it between Android components as a Parcelable.
 * Instances are filled through the setters or rebuilt from a Parcel. writeToParcel flattens the
 * ten fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two sequences must stay aligned.
 */
package com.app.zsha.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupEntryListBean implements Parcelable {

    /**
     * id : 审核表ID
     * apply_id : 申请人ID
     * accept_id : 审核人ID
     * apply_time : 申请时间戳
     * apply_status : 申请状态 0 未处理 1同意 2拒绝
     * apply_msg : 申请留言
     * accept_time : 处理时间戳
     * apply_type : 申请类型 0入群申请
     * apply_log : 申请头像
     * name : 申请人名称
     */

    private String id;
    private String apply_id;
    private String apply_log;
    private String accept_id;
    /**
     * The two timestamps are the only long fields, so they go through writeLong/readLong; changing
     * either type means changing both Parcel calls to match.
     */
    private long apply_time;
    /**
     * Status and type are held as text, so the codes listed above are compared and parcelled as
     * strings, not ints.
     */
    private String apply_status;
    private String apply_msg;
    private long accept_time;
    private String apply_type;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }

    public long getApply_time() {
        return apply_time;
    }

    public void setApply_time(long apply_time) {
        this.apply_time = apply_time;
    }

    public String getApply_status() {
        return apply_status;
    }

    public void setApply_status(String apply_status) {
        this.apply_status = apply_status;
    }

    public String getApply_msg() {
        return apply_msg;
    }

    public void setApply_msg(String apply_msg) {
        this.apply_msg = apply_msg;
    }

    public long getAccept_time() {
        return accept_time;
    }

    public void setAccept_time(long accept_time) {
        this.accept_time = accept_time;
    }

    public String getApply_type() {
        return apply_type;
    }

    public void setApply_type(String apply_type) {
        this.apply_type = apply_type;
    }

    public String getApply_log() {
        return apply_log;
    }

    public void setApply_log(String apply_log) {
        this.apply_log = apply_log;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, which is the only content
        // flag Parcelable reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format: id, apply_id, apply_log, accept_id, apply_time,
        // apply_status, apply_msg, accept_time, apply_type, name. A null String is written as null
        // and reads back as null.
        dest.writeString(this.id);
        dest.writeString(this.apply_id);
        dest.writeString(this.apply_log);
        dest.writeString(this.accept_id);
        dest.writeLong(this.apply_time);
        dest.writeString(this.apply_status);
        dest.writeString(this.apply_msg);
        dest.writeLong(this.accept_time);
        dest.writeString(this.apply_type);
        dest.writeString(this.name);
    }

    /**
     * Used when building a record through the setters; every String starts as null and both times
     * start as 0.
     */
    public GroupEntryListBean() {
    }

    /**
     * Reads in exactly the write order. Swapping two string reads, such as apply_id and apply_log,
     * silently swaps their values, and putting a long read where a string was written shifts every
     * later field.
     */
    protected GroupEntryListBean(Parcel in) {
        this.id = in.readString();
        this.apply_id = in.readString();
        this.apply_log = in.readString();
        this.accept_id = in.readString();
        this.apply_time = in.readLong();
        this.apply_status = in.readString();
        this.apply_msg = in.readString();
        this.accept_time = in.readLong();
        this.apply_type = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; it hands the Parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<GroupEntryListBean> CREATOR = new Parcelable.Creator<GroupEntryListBean>() {
        @Override
        public GroupEntryListBean createFromParcel(Parcel source) {
            return new GroupEntryListBean(source);
        }

        @Override
        public GroupEntryListBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a Parcel reads a typed
            // array of these beans.
            return new GroupEntryListBean[size];
        }
    };
}
