/*
 * Task list row that Gson fills from a response and that can be passed between Android components
 * as a Parcelable. The parcel carries only id, title, member name, the two times, content, status,
 * role and is_new. After a round trip the remaining fields come back as 0 or null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OATaskListBean implements Parcelable {

    public int task_type;  //任务类型
    public String id;
    public String title;
    public String member_name;
    public String start_time;
    public String end_time;
    public String content;
    public String status;
    public int task_complete;
    public String partin_members;//参与人
    public String task_member_get_names;
    public String checker;
    public String department_title;
    public int role;// 0参与者，1负责人，2，检查人，3，创建人,4协助人
    public int is_new;//0否，1是
    public int task_level;//任务等级：普通/协作/阶段


    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit default
     * one, and callers still need an empty instance.
     */
    public OATaskListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven strings, then two ints. The Parcel constructor must read them in exactly this
     * order, or values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.member_name);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.content);
        dest.writeString(this.status);
        dest.writeInt(this.role);
        dest.writeInt(this.is_new);
    }

    protected OATaskListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.member_name = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.content = in.readString();
        this.status = in.readString();
        this.role = in.readInt();
        this.is_new = in.readInt();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<OATaskListBean> CREATOR = new Creator<OATaskListBean>() {
        @Override
        public OATaskListBean createFromParcel(Parcel source) {
            return new OATaskListBean(source);
        }

        @Override
        public OATaskListBean[] newArray(int size) {
            return new OATaskListBean[size];
        }
    };
}
