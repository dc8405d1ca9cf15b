/*
 * Carries an id and a name for a group type and can be passed between Android components as a
 * Parcelable. writeToParcel writes id and then name, and the Parcel constructor reads them back in
 * the same order. CREATOR is the static factory the platform uses to rebuild single instances and
 * arrays.
 */
package com.app.zsha.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupTypeBean implements Parcelable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GroupTypeBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly. A new field has to be added at the same position in
     * both methods, or values will land in the wrong fields.
     */
    protected GroupTypeBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupTypeBean> CREATOR = new Creator<GroupTypeBean>() {
        @Override
        public GroupTypeBean createFromParcel(Parcel in) {
            return new GroupTypeBean(in);
        }

        @Override
        public GroupTypeBean[] newArray(int size) {
            return new GroupTypeBean[size];
        }
    };
}
