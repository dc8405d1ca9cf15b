/*
 * Holds one comment entry as Gson fills it from JSON, each field taking the key named in its
 * @SerializedName, and carries it between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor work as a pair. The constructor reads values back in exactly the order
 * they were written, and that order differs from the order the fields are declared. CREATOR is the
 * hook Android calls to run that constructor or to allocate arrays.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OACommentListNewBean  implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("reply_member_name")
    public String replyMemberName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("friend")
    public int friend;
    @SerializedName("friend_to_realname")
    public String friendToRealname;
    @SerializedName("name")
    public String name;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("content")
    public String content;
    @SerializedName("time_text")
    public String timeText;
    @SerializedName("time")
    public String time;
    @SerializedName("reply_member_id")
    public String replyMemberId;
    @SerializedName("likes_count")
    public int likes_count;
    @SerializedName("liked")
    public int liked;
    @SerializedName("likes")
    public List<LikesModel> likes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by the read at the same position in the Parcel constructor; a
        // new field has to be added to both at the same place.
        dest.writeString(this.id);
        dest.writeString(this.memberId);
        dest.writeString(this.content);
        dest.writeString(this.replyMemberId);
        dest.writeString(this.time);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.friend);
        dest.writeString(this.nickname);
        dest.writeString(this.friendToRealname);
        dest.writeString(this.replyMemberName);
        dest.writeString(this.timeText);
        dest.writeInt(this.liked);
        dest.writeInt(this.likes_count);
        dest.writeTypedList(this.likes);
    }

    protected OACommentListNewBean(Parcel in) {
        this.id = in.readString();
        this.memberId = in.readString();
        this.content = in.readString();
        this.replyMemberId = in.readString();
        this.time = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.friend = in.readInt();
        this.nickname = in.readString();
        this.friendToRealname = in.readString();
        this.replyMemberName = in.readString();
        this.timeText = in.readString();
        this.liked = in.readInt();
        this.likes_count = in.readInt();
        this.likes = in.createTypedArrayList(LikesModel.CREATOR);
    }

    public static final Creator<OACommentListNewBean> CREATOR = new Creator<OACommentListNewBean>() {
        @Override
        public OACommentListNewBean createFromParcel(Parcel source) {
            return new OACommentListNewBean(source);
        }

        @Override
        public OACommentListNewBean[] newArray(int size) {
            return new OACommentListNewBean[size];
        }
    };
}
