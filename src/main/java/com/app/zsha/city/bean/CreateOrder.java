/*
 * Parcelable result of placing an order, holding a pay id, the total amount as a string and a list
 * of StoreOrderList entries.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CreateOrder implements Parcelable {
    public String pay_id;
    public String total_pay_amount;
    public List<StoreOrderList> store_order_list;

    public CreateOrder() {
    }

    protected CreateOrder(Parcel in) {
        pay_id = in.readString();
        total_pay_amount = in.readString();
        // The list is rebuilt with StoreOrderList.CREATOR, and the read order matches the order
        // writeToParcel uses.
        store_order_list = in.createTypedArrayList(StoreOrderList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(total_pay_amount);
        dest.writeTypedList(store_order_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateOrder> CREATOR = new Creator<CreateOrder>() {
        @Override
        public CreateOrder createFromParcel(Parcel in) {
            return new CreateOrder(in);
        }

        @Override
        public CreateOrder[] newArray(int size) {
            return new CreateOrder[size];
        }
    };
}
