/*
 * Holds one page of announcements: a count, an unread counter and a list of Data entries, each a
 * single announcement summary. The outer writeToParcel writes its two numbers and then each Data
 * in turn through Data.writeToParcel, and the outer Parcel constructor rebuilds the list with
 * Data.CREATOR. Each class reads its fields in exactly the order it writes them.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementListBean implements Parcelable {
    //消息条数
    public String count;
    public int notice_unread_count;
    /**
     * This starts empty only for the no-argument constructor; reading from a Parcel replaces it,
     * and it becomes null if null was written.
     */
    public ArrayList<Data> data = new ArrayList<>();


    /**
     * The public no-argument constructor lets a page be built in code and filled field by field,
     * apart from the Parcel path.
     */
    public OAAnnouncementListBean() {
    }

    protected OAAnnouncementListBean(Parcel in) {
        count = in.readString();
        notice_unread_count = in.readInt();
        // The item count stored by writeTypedList tells this call how many Data entries to
        // rebuild. Each one is read through Data.CREATOR.
        data = in.createTypedArrayList(Data.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeInt(notice_unread_count);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAnnouncementListBean> CREATOR = new Creator<OAAnnouncementListBean>() {
        @Override
        public OAAnnouncementListBean createFromParcel(Parcel in) {
            return new OAAnnouncementListBean(in);
        }

        @Override
        public OAAnnouncementListBean[] newArray(int size) {
            return new OAAnnouncementListBean[size];
        }
    };

    /**
     * Summary of one announcement in the list. Unlike the outer class, it declares its write
     * method before its Parcel constructor, so the two field sequences must be compared by hand
     * when either one changes.
     */
    public static class Data implements Parcelable {
        public String id;
        public String member_id;
        public ArrayList<String> pic;
        public String title;
        //发布人
        public String author;
        public String time;
        /**
         * is_new and type are ints and the other fields are strings. Each must be read with the
         * same kind of call that wrote it.
         */
        public int is_new;
        public String content;
        public String body;
        public int type;


        public Data() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(member_id);
            // pic is written third, right after member_id, and the constructor reads it third as
            // well.
            dest.writeStringList(pic);
            dest.writeString(title);
            dest.writeString(author);
            dest.writeString(time);
            dest.writeInt(is_new);
            dest.writeString(content);
            dest.writeString(body);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This mirrors the write order above exactly: id, member_id, pic, title, author, time,
         * is_new, content, body, type.
         */
        protected Data(Parcel in) {
            id = in.readString();
            member_id = in.readString();
            pic = in.createStringArrayList();
            title = in.readString();
            author = in.readString();
            time = in.readString();
            is_new = in.readInt();
            content = in.readString();
            body = in.readString();
            type = in.readInt();
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
