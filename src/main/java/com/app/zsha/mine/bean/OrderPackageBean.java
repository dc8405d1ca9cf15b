/*
 * A pay order for a package, Parcelable so it can be passed on. The Parcel constructor reads
 * pay_id, order_amount and number in the order writeToParcel writes them. All three fields are
 * strings and can only be read.
 */
package com.app.zsha.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 套餐支付订单：支付单号、订单金额、购买数量
 */
public class OrderPackageBean implements Parcelable {
    private String pay_id;
    /**
     * MinePackagePayOrderAdapter shows this after a yuan sign.
     */
    private String order_amount;
    private String number;

    protected OrderPackageBean(Parcel in) {
        pay_id = in.readString();
        order_amount = in.readString();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pay_id);
        dest.writeString(order_amount);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderPackageBean> CREATOR = new Creator<OrderPackageBean>() {
        @Override
        public OrderPackageBean createFromParcel(Parcel in) {
            return new OrderPackageBean(in);
        }

        @Override
        public OrderPackageBean[] newArray(int size) {
            return new OrderPackageBean[size];
        }
    };

    public String getPay_id() {
        return pay_id;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getNumber() {
        return number;
    }
}
