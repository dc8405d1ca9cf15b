/*
 * Tree node for picking people from a roster. Each node holds roster ids, names and member contact
 * data, checked and expanded flags, and links to its parent and children. Depth comes from walking
 * parent links, and collapsing a node collapses its whole subtree. On parcelling, only the
 * children are written, and each child's parent link is restored on read, so a node read back from
 * a Parcel is a root.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OAAddPeopleRosterBean implements Parcelable {

    public int id;
    public int parent_id;
    public int charger_id;

    //显示的字体
    public String title;

    public String parent_name;
    public String charger;

    public int member_id;
    public String member_name;
    public String member_phone;
    public String member_avatar;
    public int isMember=0;
    public int isCharger=0;
    public String friend;

    public boolean isChecked = false;
    public int level;
    public boolean isExpand = false;
    public int icon;

    /**
     * Starts empty, so isLeaf and setExpand can use it without a null check. After unparcelling it
     * holds the list built by createTypedArrayList.
     */
    public List<OAAddPeopleRosterBean> children = new ArrayList<>();
    public OAAddPeopleRosterBean parent;

    public OAAddPeopleRosterBean() {

    }

    protected OAAddPeopleRosterBean(Parcel in) {
        this.id = in.readInt();
        this.parent_id = in.readInt();
        this.charger_id = in.readInt();
        this.title = in.readString();
        this.parent_name = in.readString();
        this.charger = in.readString();
        this.member_id = in.readInt();
        this.member_name = in.readString();
        this.member_phone = in.readString();
        this.member_avatar = in.readString();
        this.isMember = in.readInt();
        this.isCharger = in.readInt();
        this.friend = in.readString();
        this.isChecked = in.readByte() != 0;
        this.level = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.icon = in.readInt();
        // Each child is fully built from the parcel before this node finishes, so the loop below
        // links each one back to this node. A child's own children were linked the same way in its
        // constructor.
        this.children = in.createTypedArrayList(OAAddPeopleRosterBean.CREATOR);
        if (this.children != null) {
            for (OAAddPeopleRosterBean child : this.children) {
                child.parent = this;
            }
        }
        // Reads the empty slot written by writeToParcel, so parent stays null and this node counts
        // as a root.
        this.parent = in.readParcelable(OAAddPeopleRosterBean.class.getClassLoader());
    }

    public boolean getIsChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Counts parent links instead of returning the level field: a root is 0, its child 1, a
     * grandchild 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }


    public boolean isExpand() {
        return this.isExpand;
    }

    /**
     * Expanding changes only this node. Collapsing also collapses every descendant, so reopening a
     * parent shows its children closed.
     */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
        if (!isExpand) {
            for (OAAddPeopleRosterBean node : children) {
                node.setExpand(isExpand);
            }
        }
    }

    /**
     * 是否根节点
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 父节点是否展开
     */
    public boolean isParentExpand() {
        // A root has no parent that could be open, so it reports false.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    /**
     * 是否叶子节点
     */
    public boolean isLeaf() {
        return children.size() == 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.parent_id);
        dest.writeInt(this.charger_id);
        dest.writeString(this.title);
        dest.writeString(this.parent_name);
        dest.writeString(this.charger);
        dest.writeInt(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.member_phone);
        dest.writeString(this.member_avatar);
        dest.writeInt(this.isMember);
        dest.writeInt(this.isCharger);
        dest.writeString(this.friend);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeInt(this.icon);
        // Writes the whole subtree, with each child written through its own writeToParcel.
        dest.writeTypedList(this.children);
        // The parent link is rebuilt from the children on read, so only an empty slot is written here.
        dest.writeParcelable(null, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAAddPeopleRosterBean> CREATOR = new Parcelable.Creator<OAAddPeopleRosterBean>() {
        @Override
        public OAAddPeopleRosterBean createFromParcel(Parcel source) {
            return new OAAddPeopleRosterBean(source);
        }

        @Override
        public OAAddPeopleRosterBean[] newArray(int size) {
            return new OAAddPeopleRosterBean[size];
        }
    };
}
