/*
 * One like entry (nickname, avatar, member id and time) mapped from JSON by Gson and made
 * Parcelable so it can pass between Android components.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LikesModel implements Parcelable {

    //点赞人名称
    @SerializedName("nickname")
    public String nickname;

    //点赞人头像
    @SerializedName("avatar")
    public String avatar;

    //点赞人id
    @SerializedName("member_id")
    public String memberId;

    //点赞时间
    @SerializedName("time")
    public String time;

    public LikesModel() {
    }

    /**
     * Reads memberId, time, nickname, then avatar, which must match writeToParcel. This order
     * differs from the field declarations, so reorder both methods together or not at all.
     */
    protected LikesModel(Parcel in) {
        memberId = in.readString();
        time = in.readString();
        nickname = in.readString();
        avatar = in.readString();
    }

    public static final Creator<LikesModel> CREATOR = new Creator<LikesModel>() {
        @Override
        public LikesModel createFromParcel(Parcel in) {
            return new LikesModel(in);
        }

        @Override
        public LikesModel[] newArray(int size) {
            return new LikesModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberId);
        dest.writeString(time);
        dest.writeString(nickname);
        dest.writeString(avatar);
    }
}
