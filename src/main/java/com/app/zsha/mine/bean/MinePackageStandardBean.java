/*
 * Describes a package that can be opened, and also carries two pieces of screen state. ischeck is
 * the tick drawn by MinePackageOpenAdapter. selectnum is the count edited by
 * MineExpansionPackageAdapter, which GetExpansionPackageAmountBiz sends as num. Both travel
 * through the Parcel, so a bean passed to another screen keeps its tick and count. writeToParcel
 * and the Parcel constructor must list the fields in the same order.
 */
package com.app.zsha.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可开通的套餐（标准套餐或人数扩展包）；ischeck 为列表单选状态，selectnum 为扩展包选购数量
 */
public class MinePackageStandardBean implements Parcelable {
    private String id;
    private String name;
    private String type;
    /**
     * Price is kept as a string, and the adapters show it with a "元/月" suffix.
     */
    private String price;
    private String member_num;
    private String describe;
    private boolean ischeck;
    /**
     * Starts at 0, and MineExpansionPackageAdapter never lowers it below 0.
     */
    private int selectnum;

    public MinePackageStandardBean() {
    }

    protected MinePackageStandardBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        price = in.readString();
        member_num = in.readString();
        describe = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        ischeck = in.readByte() != 0;
        selectnum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(price);
        dest.writeString(member_num);
        dest.writeString(describe);
        dest.writeByte((byte) (ischeck ? 1 : 0));
        dest.writeInt(selectnum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MinePackageStandardBean> CREATOR = new Creator<MinePackageStandardBean>() {
        @Override
        public MinePackageStandardBean createFromParcel(Parcel in) {
            return new MinePackageStandardBean(in);
        }

        @Override
        public MinePackageStandardBean[] newArray(int size) {
            return new MinePackageStandardBean[size];
        }
    };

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

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getMember_num() {
        return member_num;
    }

    public String getDescribe() {
        return describe;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public int getSelectnum() {
        return selectnum;
    }

    public void setSelectnum(int selectnum) {
        this.selectnum = selectnum;
    }
}
