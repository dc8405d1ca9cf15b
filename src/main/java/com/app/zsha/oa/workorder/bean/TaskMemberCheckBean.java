/*
 * A work-order member with id, name, nickname and avatar, passed through a Parcel as four strings
 * in a fixed order. The Parcel constructor and writeToParcel must list the fields in the same
 * sequence.
 */
package com.app.zsha.oa.workorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member of taskmember_check: who may create and take work orders.
 */
public class TaskMemberCheckBean implements Parcelable {
    public String id;
    public String name;
    public String nickname;
    public String avatar;

    public TaskMemberCheckBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Swapping one side would,
     * for example, show the nickname as the name.
     */
    protected TaskMemberCheckBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds each member through the Parcel constructor.
     */
    public static final Creator<TaskMemberCheckBean> CREATOR = new Creator<TaskMemberCheckBean>() {
        @Override
        public TaskMemberCheckBean createFromParcel(Parcel in) {
            return new TaskMemberCheckBean(in);
        }

        @Override
        public TaskMemberCheckBean[] newArray(int size) {
            return new TaskMemberCheckBean[size];
        }
    };
}
