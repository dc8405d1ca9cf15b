/*
 * Parcelable pair of a payment id and an order amount, both strings. The parcel constructor reads
 * pay_id and then order_amount, the same order writeToParcel uses, and any added field has to be
 * kept in step in both places.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderVip implements Parcelable {
    public String pay_id;
    public String order_amount;

    public OrderVip() {
    }

    protected OrderVip(Parcel in) {
        pay_id = in.readString();
        order_amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(order_amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderVip> CREATOR = new Creator<OrderVip>() {
        @Override
        public OrderVip createFromParcel(Parcel in) {
            return new OrderVip(in);
        }

        @Override
        public OrderVip[] newArray(int size) {
            return new OrderVip[size];
        }
    };
}
