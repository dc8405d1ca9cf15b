/*
 * Parcelable news desk summary with id, name, logo, view, description and time, all strings. The
 * Parcel constructor reads them in the order writeToParcel writes them, so both lists must change
 * together.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsDeskBean implements Parcelable {
    public String news_id;
    public String news_name;
    public String logo;
    public String view;
    public String description;
    public String add_time;

    public NewsDeskBean() {
    }

    protected NewsDeskBean(Parcel in) {
        news_id = in.readString();
        news_name = in.readString();
        logo = in.readString();
        view = in.readString();
        description = in.readString();
        add_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(logo);
        dest.writeString(view);
        dest.writeString(description);
        dest.writeString(add_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets a NewsDeskBean travel in an Intent or Bundle; newArray only allocates the array and
     * fills nothing.
     */
    public static final Creator<NewsDeskBean> CREATOR = new Creator<NewsDeskBean>() {
        @Override
        public NewsDeskBean createFromParcel(Parcel in) {
            return new NewsDeskBean(in);
        }

        @Override
        public NewsDeskBean[] newArray(int size) {
            return new NewsDeskBean[size];
        }
    };
}
