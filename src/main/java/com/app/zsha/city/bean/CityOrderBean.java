/*
 * Parcelable order record holding ids, order number, store, total amount, state and time as
 * strings, plus its Goods list. CityOrderWaitPayAdapter shows store_name, order_sn and
 * total_pay_amount from it.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.shop.bean.Goods;

import java.util.List;

public class CityOrderBean implements Parcelable {
    public String order_id;
    public String order_sn;
    public String pay_id;
    public String store_id;
    public String store_name;
    /**
     * Held as a string, so the adapter shows it exactly as received, with no number formatting.
     */
    public String total_pay_amount;
    public String order_state;
    public String add_time;
    public List<Goods> goods;

    public CityOrderBean() {
    }

    protected CityOrderBean(Parcel in) {
        order_id = in.readString();
        order_sn = in.readString();
        pay_id = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        total_pay_amount = in.readString();
        order_state = in.readString();
        add_time = in.readString();
        // Goods is read last with Goods.CREATOR, matching writeToParcel, which also writes the
        // list last. Both sides must keep the same order.
        goods = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(order_sn);
        dest.writeString(pay_id);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(total_pay_amount);
        dest.writeString(order_state);
        dest.writeString(add_time);
        dest.writeTypedList(goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityOrderBean> CREATOR = new Creator<CityOrderBean>() {
        @Override
        public CityOrderBean createFromParcel(Parcel in) {
            return new CityOrderBean(in);
        }

        @Override
        public CityOrderBean[] newArray(int size) {
            return new CityOrderBean[size];
        }
    };
}
