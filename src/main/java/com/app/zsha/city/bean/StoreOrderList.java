/*
 * Groups one store's part of an order (its id, name, amount to pay as a string, and its goods)
 * into a Parcelable that can be passed between Android components. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.shop.bean.Goods;

import java.util.List;

public class StoreOrderList implements Parcelable {
    public String store_id;
    public String store_name;
    public String total_pay_amount;
    /**
     * Written with writeTypedList and rebuilt with Goods.CREATOR. A null list is written as a
     * length of -1 and read back as null rather than as an empty list.
     */
    public List<Goods> goods_list;

    public StoreOrderList() {
    }

    protected StoreOrderList(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        total_pay_amount = in.readString();
        goods_list = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(total_pay_amount);
        dest.writeTypedList(goods_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreOrderList> CREATOR = new Creator<StoreOrderList>() {
        @Override
        public StoreOrderList createFromParcel(Parcel in) {
            return new StoreOrderList(in);
        }

        @Override
        public StoreOrderList[] newArray(int size) {
            return new StoreOrderList[size];
        }
    };
}
