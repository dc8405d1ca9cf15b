/*
 * Holds one purchased package and makes it Parcelable, so it can pass between screens.
 * writeToParcel and the Parcel constructor handle the fields in exactly the same order, ending
 * with the typed list of expansion packs. A new field must go at the same position in both. Only
 * latest_expire_time and is_expire can be changed after creation.
 */
package com.app.zsha.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 已购买的套餐：绑定的店铺/公司/组织（store_id 为空表示未使用）、到期时间及人数扩展包
 */
public class MineAllPaidPackageBean implements Parcelable {
    private String id;
    private String combo_id;
    private String combo_name;
    private String type;
    private String store_id;
    private String store_name;
    private String combo_expire_time;
    private String latest_expire_time;
    /**
     * 0 is read as not expired by MinePackagerIndexAdapter, and any other value is shown as
     * expired.
     */
    private int is_expire;
    private List<ComboExtendListBean> combo_extend_list;

    public MineAllPaidPackageBean() {
    }

    /**
     * Reads in the order writeToParcel writes; a mismatch would shift every later field.
     */
    protected MineAllPaidPackageBean(Parcel in) {
        id = in.readString();
        combo_id = in.readString();
        combo_name = in.readString();
        type = in.readString();
        store_id = in.readString();
        store_name = in.readString();
        combo_expire_time = in.readString();
        latest_expire_time = in.readString();
        is_expire = in.readInt();
        // readTypedList fills an existing list, so one is created here first.
        combo_extend_list = new ArrayList<>();
        in.readTypedList(combo_extend_list, ComboExtendListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(combo_id);
        dest.writeString(combo_name);
        dest.writeString(type);
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(combo_expire_time);
        dest.writeString(latest_expire_time);
        dest.writeInt(is_expire);
        dest.writeTypedList(combo_extend_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent extras use this to rebuild single beans and arrays of them.
     */
    public static final Creator<MineAllPaidPackageBean> CREATOR = new Creator<MineAllPaidPackageBean>() {
        @Override
        public MineAllPaidPackageBean createFromParcel(Parcel in) {
            return new MineAllPaidPackageBean(in);
        }

        @Override
        public MineAllPaidPackageBean[] newArray(int size) {
            return new MineAllPaidPackageBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCombo_id() {
        return combo_id;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public String getType() {
        return type;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getCombo_expire_time() {
        return combo_expire_time;
    }

    public String getLatest_expire_time() {
        return latest_expire_time;
    }

    public void setLatest_expire_time(String latest_expire_time) {
        this.latest_expire_time = latest_expire_time;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public List<ComboExtendListBean> getCombo_extend_list() {
        return combo_extend_list;
    }

    /**
     * One expansion pack attached to the package, holding its name and its count, the count stored
     * as a string.
     */
    public static class ComboExtendListBean implements Parcelable {
        private String extend_combo_name;
        private String combo_num;

        protected ComboExtendListBean(Parcel in) {
            extend_combo_name = in.readString();
            combo_num = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(extend_combo_name);
            dest.writeString(combo_num);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ComboExtendListBean> CREATOR = new Creator<ComboExtendListBean>() {
            @Override
            public ComboExtendListBean createFromParcel(Parcel in) {
                return new ComboExtendListBean(in);
            }

            @Override
            public ComboExtendListBean[] newArray(int size) {
                return new ComboExtendListBean[size];
            }
        };

        public String getExtend_combo_name() {
            return extend_combo_name;
        }

        public String getCombo_num() {
            return combo_num;
        }
    }
}
