/*
 * Turns into a Parcel and back by hand: the Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, strings with readString and ints with readInt. The two
 * sequences are positional, so adding, removing or moving a field in one without the other shifts
 * every later read onto the wrong value.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member as the server sends it (login, friend lists, member details) and as the session keeps
 * it. Parcelable so it can go into an Intent.
 */
public class UserInfo implements Parcelable {
    public String member_id;
    public String member_name;
    public String name;
    public String nickname;
    public String avatar;
    public String real_avatar;
    public String mobile;
    public String token;
    public String status;
    public String usercity;
    public String predeposit;
    public int vip;
    public String account;
    public int isOrg;
    public int isValidOrg;
    public int isParkOrg;
    public int auth;
    public int gender;
    public int friend_to_realname;
    public String code;
    public String store_name;
    public String member_degree;

    /**
     * No-argument constructor for building a member in code; strings start null and ints start at
     * zero.
     */
    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        real_avatar = in.readString();
        mobile = in.readString();
        token = in.readString();
        status = in.readString();
        usercity = in.readString();
        predeposit = in.readString();
        // vip is the first int, sitting between predeposit and account; this position must match
        // the writeInt in writeToParcel.
        vip = in.readInt();
        account = in.readString();
        // Then come six ints in a row, isOrg through friend_to_realname, before the last three
        // strings.
        isOrg = in.readInt();
        isValidOrg = in.readInt();
        isParkOrg = in.readInt();
        auth = in.readInt();
        gender = in.readInt();
        friend_to_realname = in.readInt();
        code = in.readString();
        store_name = in.readString();
        member_degree = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(real_avatar);
        dest.writeString(mobile);
        dest.writeString(token);
        dest.writeString(status);
        dest.writeString(usercity);
        dest.writeString(predeposit);
        dest.writeInt(vip);
        dest.writeString(account);
        dest.writeInt(isOrg);
        dest.writeInt(isValidOrg);
        dest.writeInt(isParkOrg);
        dest.writeInt(auth);
        dest.writeInt(gender);
        dest.writeInt(friend_to_realname);
        // The three trailing strings close the sequence; a new field disturbs least when it is
        // appended here and at the end of the constructor alike.
        dest.writeString(code);
        dest.writeString(store_name);
        dest.writeString(member_degree);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static final CREATOR field by name to rebuild instances, here
     * through the protected Parcel constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
