/*
 * One vote in a vote list, with its creator, subject, multi-choice flag, time window, status and
 * counts, passed between Android components as a Parcelable. Every field is written and read back
 * in declaration order: eleven strings, then the is_new int, then friend as a string.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteListBean implements Parcelable {

    /**
     * id : 8
     * member_id : 5
     * subject : 活动
     * is_multi : 1
     * time_start : 1581040205
     * time_end : 1582268639
     * status : 7
     * check : 3
     * vote : 4
     * is_new : 0
     */

    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String subject;
    public String is_multi;
    /**
     * time_start and time_end are Unix seconds held as strings, such as 1581040205 in the sample.
     */
    public String time_start;
    public String time_end;
    public String status;
    public String check;
    public String vote;
    public int is_new;//0显示,1隐藏(未读)
    public String friend;//1.是好友. 0不是好友


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * is_new goes through writeInt while its neighbours use writeString, so the read side must
     * call readInt at the same slot or every later field is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.avatar);
        dest.writeString(this.subject);
        dest.writeString(this.is_multi);
        dest.writeString(this.time_start);
        dest.writeString(this.time_end);
        dest.writeString(this.status);
        dest.writeString(this.check);
        dest.writeString(this.vote);
        dest.writeInt(this.is_new);
        dest.writeString(this.friend);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit default
     * one.
     */
    public OAVoteListBean() {
    }

    protected OAVoteListBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.avatar = in.readString();
        this.subject = in.readString();
        this.is_multi = in.readString();
        this.time_start = in.readString();
        this.time_end = in.readString();
        this.status = in.readString();
        this.check = in.readString();
        this.vote = in.readString();
        this.is_new = in.readInt();
        this.friend = in.readString();
    }

    /**
     * Rebuilds votes, and arrays of them, from a Parcel for Android.
     */
    public static final Creator<OAVoteListBean> CREATOR = new Creator<OAVoteListBean>() {
        @Override
        public OAVoteListBean createFromParcel(Parcel source) {
            return new OAVoteListBean(source);
        }

        @Override
        public OAVoteListBean[] newArray(int size) {
            return new OAVoteListBean[size];
        }
    };
}
