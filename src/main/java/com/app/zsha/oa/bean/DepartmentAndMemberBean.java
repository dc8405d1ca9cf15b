/*
 * Department tree node: members lists its people, and sub holds child departments of the same
 * type, so one object can carry a whole branch. Both this class and Members are parcelled as one
 * Gson JSON string, so writing a node also writes its members and every level of sub beneath it.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * 部门及其成员、子部门
 */
public class DepartmentAndMemberBean implements Parcelable {
    public int id;
    public String title;
    public String parent_name;
    public String charger;
    public String charger_id;
    /**
     * count and member_count are strings, while id and parent_id are ints.
     */
    public String count;
    public String member_count;
    public int parent_id;
    public ArrayList<Members> members;
    /**
     * Each child is of the same type, so recursion over sub reaches every level; only the data
     * limits the depth.
     */
    public ArrayList<DepartmentAndMemberBean> sub;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<DepartmentAndMemberBean> CREATOR = new Creator<DepartmentAndMemberBean>() {
        @Override
        public DepartmentAndMemberBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), DepartmentAndMemberBean.class);
        }

        @Override
        public DepartmentAndMemberBean[] newArray(int size) {
            return new DepartmentAndMemberBean[size];
        }
    };

    /**
     * Its own CREATOR lets a single member be passed alone; inside a department, it travels within
     * the parent's JSON instead.
     */
    public static class Members implements Parcelable {
        public int id;
        public String name;
        public String nickname;
        public String phone;
        public String avatar;
        public String friend;
        public String tag;
        public String auth;
        public String levels;
        public String department_id;
        public String charger_id;
        public String charger_name;
        public String sup_name;
        /**
         * Job entries ride along in the JSON, so they need no Parcelable support of their own.
         */
        public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Members> CREATOR = new Creator<Members>() {
            @Override
            public Members createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Members.class);
            }

            @Override
            public Members[] newArray(int size) {
                return new Members[size];
            }
        };
    }
}
