/*
 * Push payload bean with private fields behind plain getters and setters, carried across a Parcel
 * as one Gson JSON string. writeToParcel serializes the whole object and CREATOR parses the string
 * back, so the fields round-trip by name rather than by write order. The strings stay null when
 * unset. The two ints stay 0.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 推送消息附带的数据
 */
public class AttendanceJpushBean implements Parcelable {
    private String id;
    private String member_id;
    private String company_id;
    private String source_id;
    private String control_type;
    private String year;
    private String month;
    private String remark;
    private String remark_content;
    private String url;
    /**
     * type and companytype are ints, so a payload without them leaves 0; year and month stay
     * strings and need parsing before any date arithmetic.
     */
    private int type;
    private int companytype;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getControl_type() {
        return control_type;
    }

    public void setControl_type(String control_type) {
        this.control_type = control_type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark_content() {
        return remark_content;
    }

    public void setRemark_content(String remark_content) {
        this.remark_content = remark_content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCompanytype() {
        return companytype;
    }

    public void setCompanytype(int companytype) {
        this.companytype = companytype;
    }

    /**
     * 0 because the Parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads the private fields directly, not through the getters, and uses each field's
        // Java name as its JSON key, e.g. member_id; renaming a field changes its key.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AttendanceJpushBean> CREATOR = new Creator<AttendanceJpushBean>() {
        @Override
        public AttendanceJpushBean createFromParcel(Parcel in) {
            // A null string from the Parcel makes Gson return null, so the result is null rather
            // than an empty bean.
            return new Gson().fromJson(in.readString(), AttendanceJpushBean.class);
        }

        @Override
        public AttendanceJpushBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable contract asks.
            return new AttendanceJpushBean[size];
        }
    };
}
