/*
 * Models one node of a roster tree that can be expanded, collapsed and passed between Android
 * components through a Parcel. Each node holds its child list and a back link to its parent, and
 * the depth, root, leaf and parent-expanded checks are all worked out from those two links.
 * Collapsing a node cascades down its whole subtree, while expanding changes only the node itself.
 * Parceling writes a node with its full subtree but not its parent. The reader restores each
 * child's parent link, so a parceled node comes back as a root with its subtree intact.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RosterBean implements Parcelable {

    public int id;
    public int parent_id;
    public int charger_id;
    public String title;
    public String parent_name;
    public String charger;
    public int member_id;
    public String member_name;
    public String member_phone;
    public String member_avatar;
    public String member_friend;
    public String tag;
    public int isMember = 0;
    public int isCharger = 0;
    /**
     * Holds whatever setLevel stores; getLevel does not read it, so this value only matters where
     * it is read directly or copied through the Parcel.
     */
    public int level;
    public boolean isExpand = false;
    public boolean isChecked = false;
    public int icon;
    /**
     * Starts empty so isLeaf and the collapse loop can iterate a freshly built node without a null
     * check.
     */
    public List<RosterBean> children = new ArrayList<>();
    /**
     * Null marks a root for isRoot, getLevel and isParentExpand.
     */
    public RosterBean parent;

    public RosterBean() {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        // Depth is counted by walking parent links: root, child and grandchild give 0, 1 and 2,
        // whatever the stored level field says.
        return this.parent == null ? 0 : this.parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return this.isExpand;
    }

    public void setExpand(boolean expand) {
        this.isExpand = expand;
        // collapsing a node collapses its whole subtree
        if (!isExpand) {
            for (RosterBean child : children) {
                child.setExpand(this.isExpand);
            }
        }
    }

    public boolean isRoot() {
        return this.parent == null;
    }

    public boolean isParentExpand() {
        // A root has no parent that could be expanded, so it reports false.
        if (this.parent == null) {
            return false;
        }
        return this.parent.isExpand();
    }

    public boolean isLeaf() {
        return this.children.size() == 0;
    }

    protected RosterBean(Parcel in) {
        id = in.readInt();
        parent_id = in.readInt();
        charger_id = in.readInt();
        title = in.readString();
        parent_name = in.readString();
        charger = in.readString();
        member_id = in.readInt();
        member_name = in.readString();
        member_phone = in.readString();
        member_avatar = in.readString();
        member_friend = in.readString();
        tag = in.readString();
        isMember = in.readInt();
        isCharger = in.readInt();
        level = in.readInt();
        isExpand = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        icon = in.readInt();
        // Each child is rebuilt through CREATOR, which reads that child's own subtree recursively;
        // the result is null when the writer's list was null, hence the guard below.
        children = in.createTypedArrayList(CREATOR);
        if (children != null) {
            for (RosterBean child : children) {
                child.parent = this;
            }
        }
        // The writer always stores null here, so a node read on its own stays a root; a child gets
        // its parent only afterwards, from the enclosing reader's loop above.
        parent = in.readParcelable(RosterBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reading constructor exactly, because a Parcel carries no
        // field names and a mismatch shifts every later value.
        dest.writeInt(id);
        dest.writeInt(parent_id);
        dest.writeInt(charger_id);
        dest.writeString(title);
        dest.writeString(parent_name);
        dest.writeString(charger);
        dest.writeInt(member_id);
        dest.writeString(member_name);
        dest.writeString(member_phone);
        dest.writeString(member_avatar);
        dest.writeString(member_friend);
        dest.writeString(tag);
        dest.writeInt(isMember);
        dest.writeInt(isCharger);
        dest.writeInt(level);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(icon);
        // Writes the subtree recursively through each child's writeToParcel; it is paired with
        // createTypedArrayList on the reading side.
        dest.writeTypedList(children);
        // the parent link is rebuilt from the children list when read
        dest.writeParcelable(null, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RosterBean> CREATOR = new Creator<RosterBean>() {
        @Override
        public RosterBean createFromParcel(Parcel source) {
            return new RosterBean(source);
        }

        @Override
        public RosterBean[] newArray(int size) {
            return new RosterBean[size];
        }
    };
}
