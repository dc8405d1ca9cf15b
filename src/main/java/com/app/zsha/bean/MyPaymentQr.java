/*
 * Holds a member's identity fields and payment QR value and parcels them as six strings, which
 * writeToParcel writes and the Parcel constructor reads back in the same order. The only declared
 * constructor takes a Parcel, so Java supplies no no-argument constructor.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自己的付款二维码实体类
 */
public class MyPaymentQr implements Parcelable{
    public String member_id;
    public String member_name;
    public String name;
    public String nickname;
    public String avatar;
    public String payqr;

    protected MyPaymentQr(Parcel in) {
        member_id = in.readString();
        member_name = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        payqr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // member_id is the first slot and payqr the last. An added field goes after payqr on both
        // the write and read sides.
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(payqr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyPaymentQr> CREATOR = new Creator<MyPaymentQr>() {
        @Override
        public MyPaymentQr createFromParcel(Parcel in) {
            return new MyPaymentQr(in);
        }

        @Override
        public MyPaymentQr[] newArray(int size) {
            return new MyPaymentQr[size];
        }
    };
}
