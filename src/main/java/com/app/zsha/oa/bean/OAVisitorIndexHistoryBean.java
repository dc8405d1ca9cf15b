/*
 * Visitor counts per company: each entry has the company id, name, logo and a visitor count, and
 * data stays null if its key is absent.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OAVisitorIndexHistoryBean implements Serializable {


    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * visitor_nums : 3
         * company_id : 3
         * id : 0
         */

        @SerializedName("visitor_nums")
        public int visitorNums;
        /**
         * company_id and id are both strings; the sample shows id 0 next to a real company id.
         */
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("id")
        public String id;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("logo")
        public String logo;

    }
}
