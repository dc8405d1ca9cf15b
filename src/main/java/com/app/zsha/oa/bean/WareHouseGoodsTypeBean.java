/*
 * A Parcelable with no fields. Nothing is written to the Parcel, and createFromParcel simply
 * builds a new instance, so only the object's type passes between screens. Adding a field would
 * need matching write and read code in both methods, because neither currently touches the Parcel.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的货品分类（分类选择页返回给调用页）
 */
public class WareHouseGoodsTypeBean implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<WareHouseGoodsTypeBean> CREATOR = new Creator<WareHouseGoodsTypeBean>() {
        @Override
        public WareHouseGoodsTypeBean createFromParcel(Parcel in) {
            return new WareHouseGoodsTypeBean();
        }

        @Override
        public WareHouseGoodsTypeBean[] newArray(int size) {
            return new WareHouseGoodsTypeBean[size];
        }
    };
}
