/*
 * One row of a quarterly financial summary: year, quarter, income, payment and total, kept as
 * strings. It is Parcelable so FinancialTotalQuarterBean can write it as a typed list element. The
 * Parcel constructor reads the five strings in exactly the order writeToParcel writes them. Adding
 * a field means adding it at the same position in both, or every later value lands in the wrong
 * member.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FinancialTotalQuarterInfo implements Parcelable {

    private String year_id;
    private String quarter_id;
    /**
     * Amounts are strings, so any sum or comparison of income, payment or total needs parsing by
     * the caller.
     */
    private String income_amount;
    private String pay_amount;
    private String total;

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }

    public String getQuarter_id() {
        return quarter_id;
    }

    public void setQuarter_id(String quarter_id) {
        this.quarter_id = quarter_id;
    }

    public String getIncome_amount() {
        return income_amount;
    }

    public void setIncome_amount(String income_amount) {
        this.income_amount = income_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year_id);
        dest.writeString(this.quarter_id);
        dest.writeString(this.income_amount);
        dest.writeString(this.pay_amount);
        dest.writeString(this.total);
    }

    public FinancialTotalQuarterInfo() {
    }

    protected FinancialTotalQuarterInfo(Parcel in) {
        this.year_id = in.readString();
        this.quarter_id = in.readString();
        this.income_amount = in.readString();
        this.pay_amount = in.readString();
        this.total = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * FinancialTotalQuarterBean uses this Creator when it rebuilds its data list; newArray only
     * allocates, so every slot starts null.
     */
    public static final Creator<FinancialTotalQuarterInfo> CREATOR = new Creator<FinancialTotalQuarterInfo>() {
        @Override
        public FinancialTotalQuarterInfo createFromParcel(Parcel source) {
            return new FinancialTotalQuarterInfo(source);
        }

        @Override
        public FinancialTotalQuarterInfo[] newArray(int size) {
            return new FinancialTotalQuarterInfo[size];
        }
    };
}
