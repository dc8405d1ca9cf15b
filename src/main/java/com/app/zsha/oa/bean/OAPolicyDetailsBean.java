/*
 * Holds one company-policy detail as parsed from JSON. The outer class is not Parcelable, but its
 * MemberBean rows can be parcelled on their own. MemberBean writes and reads its three strings in
 * a fixed order (id, name, avatar), so its Parcel constructor and writeToParcel must stay in step.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 公司制度详情：标题、正文、协议、发布公司与时间、图片与附件、我是否已读（read "0" 未读）和已读/未读成员
 */
public class OAPolicyDetailsBean {
    public String title;
    public String content;
    public String agreement;
    public String company;
    public String time;
    public String read;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;
    public ArrayList<MemberBean> read_members;
    public ArrayList<MemberBean> unread_members;

    public static class MemberBean implements Parcelable {
        public String id;
        public String name;
        public String avatar;

        public MemberBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; reordering or adding a field on only
         * one side shifts every later value.
         */
        protected MemberBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            avatar = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(avatar);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MemberBean> CREATOR = new Creator<MemberBean>() {
            @Override
            public MemberBean createFromParcel(Parcel in) {
                return new MemberBean(in);
            }

            @Override
            public MemberBean[] newArray(int size) {
                return new MemberBean[size];
            }
        };
    }
}
