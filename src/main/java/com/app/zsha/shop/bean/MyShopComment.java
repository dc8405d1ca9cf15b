/*
 * Holds a buyer's review of an order together with the shop's replies, and it is what
 * MyShopReplyBuyerAdapter turns into rows. It is Parcelable: seven strings are written in a fixed
 * order, followed by the reply list, and the parcel constructor reads them back in that same
 * order.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyShopComment implements Parcelable {
    public String order_id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String level;
    public String add_time;
    /**
     * This may be null, and the reply adapter counts a null list as zero replies.
     */
    public List<ShopReplay> reply;

    public MyShopComment() {
    }

    protected MyShopComment(Parcel in) {
        order_id = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        level = in.readString();
        add_time = in.readString();
        // createTypedArrayList rebuilds each ShopReplay through its CREATOR, and a list that
        // writeTypedList wrote as null comes back as null.
        reply = in.createTypedArrayList(ShopReplay.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(level);
        dest.writeString(add_time);
        dest.writeTypedList(reply);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyShopComment> CREATOR = new Creator<MyShopComment>() {
        @Override
        public MyShopComment createFromParcel(Parcel in) {
            return new MyShopComment(in);
        }

        @Override
        public MyShopComment[] newArray(int size) {
            return new MyShopComment[size];
        }
    };
}
