/*
 * A department record that can be passed through a Parcel field by field. The two ints come first,
 * then the four strings. The Parcel constructor and writeToParcel must keep the same order.
 */
package com.app.zsha.oa.widget.tree;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部门设置用的部门：id、上级 parent_id（0 为顶级）与上级名称、名称、负责人
 */
public class DepartmentListBean implements Parcelable {
    public int id;
    public int parent_id;
    public String parent_name;
    public String title;
    public String charger_id;
    public String charger;

    public DepartmentListBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering only one side
     * would shift every later field, for example putting the title into parent_name.
     */
    protected DepartmentListBean(Parcel in) {
        id = in.readInt();
        parent_id = in.readInt();
        parent_name = in.readString();
        title = in.readString();
        charger_id = in.readString();
        charger = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeString(parent_name);
        dest.writeString(title);
        dest.writeString(charger_id);
        dest.writeString(charger);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds each department through the Parcel constructor. newArray only allocates the empty
     * array that Parcel reading fills.
     */
    public static final Creator<DepartmentListBean> CREATOR = new Creator<DepartmentListBean>() {
        @Override
        public DepartmentListBean createFromParcel(Parcel in) {
            return new DepartmentListBean(in);
        }

        @Override
        public DepartmentListBean[] newArray(int size) {
            return new DepartmentListBean[size];
        }
    };
}
