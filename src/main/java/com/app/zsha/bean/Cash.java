/*
 * Balance bean made Parcelable by hand; the Parcel constructor reads the four strings in the order
 * writeToParcel writes them.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 旧版钱包余额：可用 cash、冻结 locked，及绑定的支付宝/微信账号
 */
public class Cash implements Parcelable {
    /**
     * The "0" defaults keep a new Cash at zero rather than null; the Parcel constructor overwrites
     * them with whatever was written, null included.
     */
    public String cash = "0";
    public String locked = "0";
    public String alipay;
    public String wxpay;

    public Cash() {
    }

    /**
     * Order must stay cash, locked, alipay, wxpay on both sides, or values land in the wrong
     * fields.
     */
    protected Cash(Parcel in) {
        cash = in.readString();
        locked = in.readString();
        alipay = in.readString();
        wxpay = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cash);
        dest.writeString(locked);
        dest.writeString(alipay);
        dest.writeString(wxpay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Cash> CREATOR = new Creator<Cash>() {
        @Override
        public Cash createFromParcel(Parcel in) {
            return new Cash(in);
        }

        @Override
        public Cash[] newArray(int size) {
            return new Cash[size];
        }
    };
}
