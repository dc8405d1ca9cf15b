/*
 * Carries a member's profile summary, counters and two lists of ShopType entries, and passes them
 * between Android components as a Parcelable. writeToParcel emits seventeen scalar fields, then
 * each list behind a one-byte presence marker. The Parcel constructor, reached through CREATOR,
 * must read the same values in the same order. A null list is written as marker 0x00 alone and
 * comes back null. A non-null list, even an empty one, is written with marker 0x01 and rebuilt as
 * a fresh ArrayList.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MyIndex implements Parcelable{
    public String avatar;
    public String member_name;
    public String nickname;
    public String point;
    public String predeposit;
    public int fav_store;
    public int fav_goods;
    public int footprint;
    public int auth;
    public int vip;
    public String vip_expire_time;
    public String order_status_1;
    public String order_status_2;
    public String order_status_3;
    public String order_status_4;
    public String has_pay_pwd;
    public String msg_count;

    /**
     * Starts as an empty list, so a freshly built instance parcels with marker 0x01. It becomes
     * null only by assignment or by reading a parcel that carried marker 0x00.
     */
    public List<ShopType> items = new ArrayList<ShopType>();

    public List<ShopType> life_service = new ArrayList<ShopType>();

    public MyIndex() {}

    protected MyIndex(Parcel in) {
        avatar = in.readString();
        member_name = in.readString();
        nickname = in.readString();
        point = in.readString();
        predeposit = in.readString();
        fav_store = in.readInt();
        fav_goods = in.readInt();
        footprint = in.readInt();
        auth = in.readInt();
        vip = in.readInt();
        vip_expire_time = in.readString();
        order_status_1 = in.readString();
        order_status_2 = in.readString();
        order_status_3 = in.readString();
        order_status_4 = in.readString();
        has_pay_pwd = in.readString();
        msg_count = in.readString();
        // Only 0x01 means the writer had a non-null list. Any other byte sets the field to null,
        // replacing the default empty list.
        if (in.readByte() == 0x01) {
            items = new ArrayList<ShopType>();
            // ShopType's class loader is passed so readList can resolve the element classes while
            // unmarshalling them.
            in.readList(items, ShopType.class.getClassLoader());
        } else {
            items = null;
        }
        if (in.readByte() == 0x01) {
            life_service = new ArrayList<ShopType>();
            in.readList(life_service, ShopType.class.getClassLoader());
        } else {
            life_service = null;
        }
    }

    public static final Creator<MyIndex> CREATOR = new Creator<MyIndex>() {
        @Override
        public MyIndex createFromParcel(Parcel in) {
            return new MyIndex(in);
        }

        @Override
        public MyIndex[] newArray(int size) {
            return new MyIndex[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout: five strings, five ints, seven strings, then
        // the two flagged lists. Any change here needs the matching change in the Parcel
        // constructor, or every later read shifts.
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(nickname);
        dest.writeString(point);
        dest.writeString(predeposit);
        dest.writeInt(fav_store);
        dest.writeInt(fav_goods);
        dest.writeInt(footprint);
        dest.writeInt(auth);
        dest.writeInt(vip);
        dest.writeString(vip_expire_time);
        dest.writeString(order_status_1);
        dest.writeString(order_status_2);
        dest.writeString(order_status_3);
        dest.writeString(order_status_4);
        dest.writeString(has_pay_pwd);
        dest.writeString(msg_count);
        // The presence byte lets the constructor restore null instead of an empty list, and tells
        // it whether a list follows at all.
        if (items == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(items);
        }
        if (life_service == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(life_service);
        }
    }
}
