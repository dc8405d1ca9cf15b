/*
 * One bean type serves the category, intention and source lists: each has its own name field
 * beside the shared id and sort, and fields absent from the data it was built from stay null.
 * Parceling goes through a single Gson JSON string, as in the tracker bean.
 */
package com.app.zsha.oa.newcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 客户类别、意向或来源的一项
 */
public class OANewCrmSelectTypeBean implements Parcelable {
    private String id;
    private String category_name;
    private String intention_name;
    private String source_name;
    private String sort;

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

    public String getIntention_name() {
        return intention_name;
    }

    public void setIntention_name(String intention_name) {
        this.intention_name = intention_name;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading must stay symmetric: one JSON string goes out here, and exactly one
        // string is read back in createFromParcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OANewCrmSelectTypeBean> CREATOR = new Creator<OANewCrmSelectTypeBean>() {
        @Override
        public OANewCrmSelectTypeBean createFromParcel(Parcel in) {
            // A fresh Gson instance parses the string into a new bean through reflection, so none
            // of the setters are called.
            return new Gson().fromJson(in.readString(), OANewCrmSelectTypeBean.class);
        }

        @Override
        public OANewCrmSelectTypeBean[] newArray(int size) {
            return new OANewCrmSelectTypeBean[size];
        }
    };
}
