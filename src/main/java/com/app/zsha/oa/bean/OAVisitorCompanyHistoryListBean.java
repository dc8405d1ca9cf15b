/*
 * Visitor history for a company: a list of people with contact details and how many times each one
 * visited.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OAVisitorCompanyHistoryListBean implements Serializable {

    /**
     * data has no initializer, so a response without this key leaves the list null.
     */
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 2
         * member_id : 14
         * visit_nums : 1
         */

        @SerializedName("id")
        public String id;
        @SerializedName("phone")
        public String phone;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("member_id")
        public String memberId;
        /**
         * The visit count is mapped to an int.
         */
        @SerializedName("visit_nums")
        public int visitNums;
    }
}
