/*
 * Holds one nearby member's profile, distance, location, friendship value and list of store ids,
 * and parcels it. writeToParcel writes ten strings, the store_id list via writeStringList, then
 * auth and gender. The Parcel constructor reads the same sequence and rebuilds store_id with
 * createStringArrayList, which yields a fresh ArrayList of the written strings.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NearbyPerson implements Parcelable {
    public String age;
    public String member_id;
    public String vip;
    public String name;
    public String nickname;
    public String distance;
    public String latitude;
    public String longitude;
    public String remark;
    public String avatar;
    public String friends;
    /**
     * Starts null. writeStringList records null as a negative count and createStringArrayList
     * returns null for it, so null survives a round trip.
     */
    public List<String> store_id;
    public String auth;
    public String gender;
    public boolean isChecked;

    /**
     * Needed for construction outside parceling, because the Parcel constructor suppresses the
     * implicit default one.
     */
    public NearbyPerson() {
    }

    protected NearbyPerson(Parcel in) {
        member_id = in.readString();
        vip = in.readString();
        name = in.readString();
        nickname = in.readString();
        distance = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        remark = in.readString();
        avatar = in.readString();
        friends = in.readString();
        store_id = in.createStringArrayList();
        auth = in.readString();
        gender = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(vip);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(distance);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(remark);
        dest.writeString(avatar);
        dest.writeString(friends);
        // The string list sits between friends and auth on both sides. A shift here would make
        // auth read from the list data.
        dest.writeStringList(store_id);
        dest.writeString(auth);
        dest.writeString(gender);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyPerson> CREATOR = new Creator<NearbyPerson>() {
        @Override
        public NearbyPerson createFromParcel(Parcel in) {
            return new NearbyPerson(in);
        }

        @Override
        public NearbyPerson[] newArray(int size) {
            return new NearbyPerson[size];
        }
    };
}
