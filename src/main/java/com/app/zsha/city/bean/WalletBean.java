/*
 * A Parcelable snapshot of wallet state, filled when the wallet query reply is parsed. The amounts
 * and the pay-password flag stay strings, while the two card-binding flags are ints.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 钱包信息：总余额、可用余额、是否设置支付密码、银行卡/工资卡绑定状态；transfer 为本次转账金额
 */
public class WalletBean implements Parcelable {
    public String balance;
    public String cash;
    public String has_paypwd;
    public int is_bind_bankcard;
    public int is_bind_salary_card;
    public String transfer;

    public WalletBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly: three strings, then two ints, then one
     * string. Reordering either side shifts every later field into the wrong slot.
     */
    protected WalletBean(Parcel in) {
        balance = in.readString();
        cash = in.readString();
        has_paypwd = in.readString();
        is_bind_bankcard = in.readInt();
        is_bind_salary_card = in.readInt();
        transfer = in.readString();
    }

    /**
     * Any field added here must be added at the same position in the parcel constructor, or the
     * two sides stop matching.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(balance);
        dest.writeString(cash);
        dest.writeString(has_paypwd);
        dest.writeInt(is_bind_bankcard);
        dest.writeInt(is_bind_salary_card);
        dest.writeString(transfer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletBean> CREATOR = new Creator<WalletBean>() {
        @Override
        public WalletBean createFromParcel(Parcel in) {
            return new WalletBean(in);
        }

        @Override
        public WalletBean[] newArray(int size) {
            return new WalletBean[size];
        }
    };
}
