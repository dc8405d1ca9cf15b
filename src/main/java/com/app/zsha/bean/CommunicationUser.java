/*
 * Contact bean with private fields and plain accessors, carried through a Parcel as one Gson JSON
 * string. writeToParcel serializes the whole object and CREATOR parses it back, so the fields
 * travel by name, not by write order. Strings stay null, the ints 0 and friend false when unset.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 通讯录联系人
 */
public class CommunicationUser implements Parcelable {
    private String member_id;
    private String member_name;
    private String name;
    private String nickname;
    private String avatar;
    /**
     * auth and is_auth_look are ints, so missing values read 0.
     */
    private int auth;
    private String friend_to_realname;
    private int is_auth_look;
    private String telephone;
    private boolean friend;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getFriend_to_realname() {
        return friend_to_realname;
    }

    public void setFriend_to_realname(String friend_to_realname) {
        this.friend_to_realname = friend_to_realname;
    }

    public int getIs_auth_look() {
        return is_auth_look;
    }

    public void setIs_auth_look(int is_auth_look) {
        this.is_auth_look = is_auth_look;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Named getFriend rather than isFriend; Gson ignores accessors, since it reads the field.
     */
    public boolean getFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    /**
     * 0 because the Parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes every private field, friend and the two ints included, under its own name;
        // renaming a field changes its JSON key.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CommunicationUser> CREATOR = new Creator<CommunicationUser>() {
        @Override
        public CommunicationUser createFromParcel(Parcel in) {
            // A null string read back makes Gson return null, so the Parcel yields null rather
            // than an empty user.
            return new Gson().fromJson(in.readString(), CommunicationUser.class);
        }

        @Override
        public CommunicationUser[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new CommunicationUser[size];
        }
    };
}
