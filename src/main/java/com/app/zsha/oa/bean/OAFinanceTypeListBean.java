/*
 * Holds one finance category entry: its own id and name, the parent total category's id and name,
 * the company id and two timestamps kept as strings. It is a plain getter and setter holder that
 * can also cross a Parcel. writeToParcel and the Parcel constructor are kept in the same order.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAFinanceTypeListBean implements Parcelable {

    private String total_category_name;
    private String id;
    private String category_name;
    private String company_id;
    private String add_time;
    private String update_time;
    /**
     * total_category_id is the only int; the other id fields are strings, so comparing it with
     * them needs a conversion.
     */
    private int total_category_id;

    public String getTotal_category_name() {
        return total_category_name;
    }

    public void setTotal_category_name(String total_category_name) {
        this.total_category_name = total_category_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getTotal_category_id() {
        return total_category_id;
    }

    public void setTotal_category_id(int total_category_id) {
        this.total_category_id = total_category_id;
    }

    /**
     * Empty constructor for building an entry by hand; strings start null and total_category_id
     * starts at 0.
     */
    public OAFinanceTypeListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Seven values are written in this order: id, category_name, company_id, add_time, update_time,
     * total_category_id, total_category_name. The Parcel constructor reads the same sequence, so any field added here
     * must be read at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.category_name);
        dest.writeString(this.company_id);
        dest.writeString(this.add_time);
        dest.writeString(this.update_time);
        dest.writeInt(this.total_category_id);
        dest.writeString(this.total_category_name);
    }

    protected OAFinanceTypeListBean(Parcel in) {
        this.id = in.readString();
        this.category_name = in.readString();
        this.company_id = in.readString();
        this.add_time = in.readString();
        this.update_time = in.readString();
        // This sixth read is the only int; reading it as a string, or moving it, would misalign
        // every value read after it.
        this.total_category_id = in.readInt();
        // total_category_name is declared first but read last, matching where writeToParcel puts
        // it.
        this.total_category_name = in.readString();
    }

    public static final Creator<OAFinanceTypeListBean> CREATOR = new Creator<OAFinanceTypeListBean>() {
        @Override
        public OAFinanceTypeListBean createFromParcel(Parcel source) {
            return new OAFinanceTypeListBean(source);
        }

        @Override
        public OAFinanceTypeListBean[] newArray(int size) {
            return new OAFinanceTypeListBean[size];
        }
    };
}
