/*
 * Holds a quarterly financial summary (a current total, a balance and a list of per-quarter rows),
 * all as strings, and makes it Parcelable so it can pass between Android components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order: current_total, balance,
 * then the typed list.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FinancialTotalQuarterBean implements Parcelable {

    private String current_total;
    private String balance;
    private List<FinancialTotalQuarterInfo> data;

    public String getCurrent_total() {
        return current_total;
    }

    public void setCurrent_total(String current_total) {
        this.current_total = current_total;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<FinancialTotalQuarterInfo> getData() {
        return data;
    }

    public void setData(List<FinancialTotalQuarterInfo> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.current_total);
        dest.writeString(this.balance);
        // writeTypedList pairs with createTypedArrayList below, so a null list is written as a
        // marker and reads back as null rather than as an empty list.
        dest.writeTypedList(this.data);
    }

    public FinancialTotalQuarterBean() {
    }

    protected FinancialTotalQuarterBean(Parcel in) {
        this.current_total = in.readString();
        this.balance = in.readString();
        this.data = in.createTypedArrayList(FinancialTotalQuarterInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel hands off to the protected Parcel constructor, so
     * the read order lives in one place.
     */
    public static final Creator<FinancialTotalQuarterBean> CREATOR = new Creator<FinancialTotalQuarterBean>() {
        @Override
        public FinancialTotalQuarterBean createFromParcel(Parcel source) {
            return new FinancialTotalQuarterBean(source);
        }

        @Override
        public FinancialTotalQuarterBean[] newArray(int size) {
            return new FinancialTotalQuarterBean[size];
        }
    };
}
