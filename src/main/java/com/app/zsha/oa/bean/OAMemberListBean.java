/*
 * Holds one company member as public fields, including department, group and job data plus the
 * client-side mTag and state. Two members are equal when their ids match, which lets collections
 * find or drop duplicates by id. Parceling writes the whole bean, nested job list included, as one
 * Gson JSON string, and CREATOR reads it back.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * 企业成员
 */
public class OAMemberListBean implements Parcelable {
    public String id;

    public OAMemberListBean() {
    }

    public OAMemberListBean(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public OAMemberListBean(String id) {
        this.id = id;
    }
    public String name;
    public String nickname;
    public String avatar;
    public String phone;
    public String auth;
    public String friend;
    public String tag;
    public String levels;
    public String department_id;
    public String department_name;
    public String department_title;
    public String group_id;
    public String group_name;
    public String charger_name;
    public String sup_name;
    /**
     * Both are carried through parceling as well, since the Gson copy includes every non-transient
     * field.
     */
    public int mTag;
    public boolean state;
    public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

    // The same member id is the same member, as removeRepeat and the job screens' contains read it.
    @Override
    public boolean equals(Object o) {
        // A bean with a null id equals only itself. Two beans with id "7" are equal even if their
        // names differ.
        return this == o || o instanceof OAMemberListBean && id != null && id.equals(((OAMemberListBean) o).id);
    }

    @Override
    public int hashCode() {
        // Uses the identity hash when id is null, so equal beans always share a hash.
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAMemberListBean> CREATOR = new Creator<OAMemberListBean>() {
        @Override
        public OAMemberListBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), OAMemberListBean.class);
        }

        @Override
        public OAMemberListBean[] newArray(int size) {
            return new OAMemberListBean[size];
        }
    };
}
