/*
 * Models one department node with its charger, parent and level, and holds child departments of
 * the same type in sub, so a whole tree can be parceled. writeToParcel works down the tree:
 * writing sub with writeList makes each child write itself the same way. The Parcel constructor
 * rebuilds the tree by reading each child through OADepartmentListBean's class loader. state is a
 * boolean flag carried alongside and starts false.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OADepartmentListBean implements Parcelable {
    public String id;
    public String title;
    public String charger_id;
    public String charger;
    public String parent_name;
    public String parent_id;
    public String charger_avatar;
    public int department_level;
    public ArrayList<OADepartmentListBean> sub;
    public boolean state = false;

    public OADepartmentListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.charger_id);
        dest.writeString(this.charger);
        dest.writeString(this.parent_name);
        dest.writeString(this.parent_id);
        dest.writeString(this.charger_avatar);
        dest.writeInt(this.department_level);
        // A presence byte comes before sub: 0 for null, 1 when a list follows. Example: a parent
        // with two leaf children writes flag 1 and then the list, and each child writes flag 0 for
        // its own null sub.
        if (sub == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.sub);
        }
        // The boolean is parceled as one byte, 1 for true; the reader takes any nonzero byte as
        // true.
        dest.writeByte((byte) (this.state ? 0x01 : 0x00));
    }

    protected OADepartmentListBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.charger_id = in.readString();
        this.charger = in.readString();
        this.parent_name = in.readString();
        this.parent_id = in.readString();
        this.charger_avatar = in.readString();
        this.department_level = in.readInt();
        if (in.readByte() == 0x01) {
            sub = new ArrayList<OADepartmentListBean>();
            in.readList(this.sub, OADepartmentListBean.class.getClassLoader());
        } else {
            sub = null;
        }
        this.state = in.readByte() != 0x00;
    }

    public static final Creator<OADepartmentListBean> CREATOR = new Creator<OADepartmentListBean>() {
        @Override
        public OADepartmentListBean createFromParcel(Parcel source) {
            return new OADepartmentListBean(source);
        }

        @Override
        public OADepartmentListBean[] newArray(int size) {
            return new OADepartmentListBean[size];
        }
    };
}
