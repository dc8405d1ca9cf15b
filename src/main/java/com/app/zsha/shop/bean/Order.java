/*
 * Holds one order: its identifiers, store, amount, state, payment type and buyer, plus a list of
 * addresses and the goods it contains. It is Parcelable. It writes twelve strings and then the
 * address and goods lists, and the parcel constructor must read them back in that same sequence.
 * The nested lists are parcelled through the CREATOR of CityAddressListBean and of Goods, so both
 * types must stay Parcelable.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.city.bean.CityAddressListBean;

import java.util.List;

public class Order implements Parcelable {
    public String order_id;
    public String order_sn;
    public String pay_id;
    public String store_id;
    public String store_name;
    public String order_amount;
    public String order_state;
    public String pay_type;
    public String add_time;
    public String spec_value;
    public String buyer_name;
    public String is_read;
    /**
     * Either list may be null. writeTypedList and createTypedArrayList carry a null list through
     * the parcel and return it as null.
     */
    public List<CityAddressListBean> address;
    public List<Goods> goods;

    public Order() {
    }

    /**
     * Every read here mirrors a write in writeToParcel at the same position. Inserting a field in
     * only one place shifts every value after it.
     */
    protected Order(Parcel in) {
        order_id = in.readString();
        order_sn = in.readString();
        pay_id = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        order_amount = in.readString();
        order_state = in.readString();
        pay_type = in.readString();
        add_time = in.readString();
        spec_value = in.readString();
        buyer_name = in.readString();
        is_read = in.readString();
        // Addresses are read before goods because writeToParcel writes them in that order.
        // Swapping either pair would misread the parcel.
        address = in.createTypedArrayList(CityAddressListBean.CREATOR);
        goods = in.createTypedArrayList(Goods.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(order_sn);
        dest.writeString(pay_id);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(order_amount);
        dest.writeString(order_state);
        dest.writeString(pay_type);
        dest.writeString(add_time);
        dest.writeString(spec_value);
        dest.writeString(buyer_name);
        dest.writeString(is_read);
        dest.writeTypedList(address);
        dest.writeTypedList(goods);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
