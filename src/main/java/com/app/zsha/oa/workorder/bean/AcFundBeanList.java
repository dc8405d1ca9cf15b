/*
 * Holds the housing-fund ratios, the member total and a list of bases, all exposed through getters
 * only. Only the nested AcFundBean is Parcelable. It is written as one Gson JSON string and parsed
 * back from it, and its member list travels inside that string.
 */
package com.app.zsha.oa.workorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Housing-fund rules: the company and member ratios and the personal bases with their members.
 */
public class AcFundBeanList {
    private String com_company_pay;
    private String com_member_pay;
    private String all_fund_members;
    /**
     * Null unless the data that fills this bean includes a list.
     */
    private List<AcFundBean> lists;

    public String getCom_company_pay() {
        return com_company_pay;
    }

    public String getCom_member_pay() {
        return com_member_pay;
    }

    public String getAll_fund_members() {
        return all_fund_members;
    }

    public List<AcFundBean> getLists() {
        return lists;
    }

    public static class AcFundBean implements Parcelable {
        private String id;
        private String base_fund;
        private String member_fund;
        private String company_fund;
        private List<AcFundMemberBean> member_list;

        public String getId() {
            return id;
        }

        public String getBase_fund() {
            return base_fund;
        }

        public String getMember_fund() {
            return member_fund;
        }

        public String getCompany_fund() {
            return company_fund;
        }

        public List<AcFundMemberBean> getMember_list() {
            return member_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the whole bean, member_list included, as a single JSON string. Members are
            // serialized by Gson's field reflection, not by their own writeToParcel.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<AcFundBean> CREATOR = new Creator<AcFundBean>() {
            @Override
            public AcFundBean createFromParcel(Parcel in) {
                // Reads back that one string. Fields that were null are left out by Gson's default
                // toJson, so they come back null.
                return new Gson().fromJson(in.readString(), AcFundBean.class);
            }

            @Override
            public AcFundBean[] newArray(int size) {
                // Only allocates the array; each element is filled through createFromParcel.
                return new AcFundBean[size];
            }
        };
    }
}
