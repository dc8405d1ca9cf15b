/*
 * Describes one approval: the applicant's avatar, name and department, a status, a list of
 * strings, a notice and a list of CheckerBean reviewers. Both lists are optional, so each is
 * preceded by a marker byte, 0x01 when the list follows and 0x00 when it is null. The reader
 * checks that byte before reading a list, so a null list comes back as null and not as an empty
 * list. CheckerBean is a plain Parcelable with a fixed order of four fields.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAApproveDetailBean implements Parcelable {

    public String avatar;
    public String member_name;
    public String department;
    public String status;
    public List<String> data;
    public String notice;
    public List<CheckerBean> checker;

    protected OAApproveDetailBean(Parcel in) {
        avatar = in.readString();
        member_name = in.readString();
        department = in.readString();
        status = in.readString();
        // A marker of 0x01 means a list follows. Any other byte leaves data null, and no list
        // bytes are read.
        if (in.readByte() == 0x01) {
            data = new ArrayList<String>();
            // readList appends each tagged value to the fresh list. The class loader is needed
            // only for values that are not built-in types.
            in.readList(data, String.class.getClassLoader());
        } else {
            data = null;
        }
        notice = in.readString();
        if (in.readByte() == 0x01) {
            checker = new ArrayList<CheckerBean>();
            // Each element was written by writeList with its class name. CheckerBean's class
            // loader lets readList find that class and its CREATOR.
            in.readList(checker, CheckerBean.class.getClassLoader());
        } else {
            checker = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(member_name);
        dest.writeString(department);
        dest.writeString(status);
        // The marker byte has to come before the list and sit in the same position as on the read
        // side. Writing the list alone would leave the reader's marker check misaligned.
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
        dest.writeString(notice);
        if (checker == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList tags each element's type, so the list costs more bytes than writeTypedList
            // would. This tagging is what lets readList rebuild it without a CREATOR argument.
            dest.writeList(checker);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class CheckerBean implements Parcelable {

        public String member_name;
        public String avatar;
        /**
         * position is the only int in CheckerBean, written between avatar and status.
         */
        public int position;
        public String status;

        /**
         * The fields are read in their write order: member_name, avatar, position, status.
         */
        protected CheckerBean(Parcel in) {
            member_name = in.readString();
            avatar = in.readString();
            position = in.readInt();
            status = in.readString();
        }

        public static final Creator<CheckerBean> CREATOR = new Creator<CheckerBean>() {
            @Override
            public CheckerBean createFromParcel(Parcel in) {
                return new CheckerBean(in);
            }

            @Override
            public CheckerBean[] newArray(int size) {
                return new CheckerBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(member_name);
            dest.writeString(avatar);
            dest.writeInt(position);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static final Creator<OAApproveDetailBean> CREATOR = new Creator<OAApproveDetailBean>() {
        @Override
        public OAApproveDetailBean createFromParcel(Parcel in) {
            return new OAApproveDetailBean(in);
        }

        @Override
        public OAApproveDetailBean[] newArray(int size) {
            return new OAApproveDetailBean[size];
        }
    };

}
