/*
 * Holds one comment entry, with its author and reply-target fields, as ten strings that Gson fills
 * from the JSON keys named in @SerializedName. It also copies those strings to and from an Android
 * Parcel so that entries can move between components. The Parcel constructor and writeToParcel
 * must handle the ten fields in the same order.
 */
package com.app.zsha.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HRTransactionMode implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("content")
    public String content;
    @SerializedName("reply_member_id")
    public String replyMemberId;
    @SerializedName("time")
    public String time;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("reply_member_name")
    public String replyMemberName;
    @SerializedName("time_text")
    public String timeText;
    @SerializedName("is_new")
    public String is_new;

    /**
     * This is the only constructor. It reads the fields in exactly the order writeToParcel writes
     * them, so a field added or moved in one method must be matched in the other, or every later
     * string lands in the wrong field.
     */
    protected HRTransactionMode(Parcel in) {
        id = in.readString();
        memberId = in.readString();
        content = in.readString();
        replyMemberId = in.readString();
        time = in.readString();
        memberName = in.readString();
        avatar = in.readString();
        replyMemberName = in.readString();
        timeText = in.readString();
        is_new = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel. newArray returns an
     * array of nulls of the requested size, which the Parcel then fills.
     */
    public static final Creator<HRTransactionMode> CREATOR = new Creator<HRTransactionMode>() {
        @Override
        public HRTransactionMode createFromParcel(Parcel in) {
            return new HRTransactionMode(in);
        }

        @Override
        public HRTransactionMode[] newArray(int size) {
            return new HRTransactionMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(memberId);
        dest.writeString(content);
        dest.writeString(replyMemberId);
        dest.writeString(time);
        dest.writeString(memberName);
        dest.writeString(avatar);
        dest.writeString(replyMemberName);
        dest.writeString(timeText);
        dest.writeString(is_new);
    }
}
