/*
 * Parcelable holder for one goods line: id, name, image, price, quantity and storage, all kept as
 * strings. Order nests a list of these and parcels them through Goods.CREATOR.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Goods implements Parcelable {
    public String goods_id;
    public String goods_name;
    public String goods_image;
    public String goods_price;
    public String goods_num;
    public String goods_storage;

    public Goods() {
    }

    /**
     * Reads the six strings in the same order writeToParcel writes them. Any mismatch would shift
     * values between fields without an error.
     */
    protected Goods(Parcel in) {
        goods_id = in.readString();
        goods_name = in.readString();
        goods_image = in.readString();
        goods_price = in.readString();
        goods_num = in.readString();
        goods_storage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_id);
        dest.writeString(goods_name);
        dest.writeString(goods_image);
        dest.writeString(goods_price);
        dest.writeString(goods_num);
        dest.writeString(goods_storage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };
}
