/*
 * Holds the details of one announcement (ids, title, author, content, time, view and comment
 * counts, like state, pictures, attachments and the people who liked it) so Android can pass it
 * between components as a Parcel. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. A Parcel stores no
 * field names, so a field that is moved or left out on one side only shifts every later value.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAAnnouncementDetailsBean implements Parcelable {
    public String id;
    public String member_id;
    public String company_id;
    public String type;
    public int liked;
    public int likes_count;//喜欢人数
    public String title;
    public String author;
    public String content;
    public String time;
    public String views;
    public String comment_count;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;//附件
    public ArrayList<LikesModel> likes;
    public String department_sign;//部门
    public String company_name;//公司名称

    /**
     * This is the only constructor, so code outside this package and its subclasses gets instances
     * only by reading a Parcel through CREATOR.
     */
    protected OAAnnouncementDetailsBean(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        company_id = in.readString();
        type = in.readString();
        // liked and likes_count travel as ints, while views and comment_count travel as strings,
        // so their read calls are not interchangeable.
        liked = in.readInt();
        likes_count = in.readInt();
        title = in.readString();
        author = in.readString();
        content = in.readString();
        time = in.readString();
        views = in.readString();
        comment_count = in.readString();
        // Each list comes back as a new ArrayList, or as null when null was written; file and
        // likes rebuild each element with that element type's CREATOR.
        pic = in.createStringArrayList();
        file = in.createTypedArrayList(OAAnnexBean.CREATOR);
        likes = in.createTypedArrayList(LikesModel.CREATOR);
        department_sign = in.readString();
        company_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(company_id);
        dest.writeString(type);
        dest.writeInt(liked);
        dest.writeInt(likes_count);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(views);
        dest.writeString(comment_count);
        // The three lists sit between comment_count and department_sign here, matching the read
        // side, so department_sign and company_name come last on both sides.
        dest.writeStringList(pic);
        dest.writeTypedList(file);
        dest.writeTypedList(likes);
        dest.writeString(department_sign);
        dest.writeString(company_name);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are written into the Parcel.
        return 0;
    }

    public static final Creator<OAAnnouncementDetailsBean> CREATOR = new Creator<OAAnnouncementDetailsBean>() {
        @Override
        public OAAnnouncementDetailsBean createFromParcel(Parcel in) {
            return new OAAnnouncementDetailsBean(in);
        }

        @Override
        public OAAnnouncementDetailsBean[] newArray(int size) {
            return new OAAnnouncementDetailsBean[size];
        }
    };
}
