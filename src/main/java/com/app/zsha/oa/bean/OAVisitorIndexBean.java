/*
 * Visitor overview response: a total count as a string, and a list of current visitors with name,
 * contact, company, leave time and status.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OAVisitorIndexBean implements Serializable {


    /**
     * total_count : 38
     * data : [{"id":"10","end_time_format":"距离离开还有:3天","end_time":"1584155300","status":"1"}]
     */

    @SerializedName("total_count")
    public String totalCount;
    @SerializedName("data")
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 10
         * end_time_format : 距离离开还有:3天
         * end_time : 1584155300
         * status : 1  // 0:进入中 1：在访中
         */

        @SerializedName("id")
        public String idX;
        @SerializedName("name")
        public String nameX;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("end_time_format")
        public String endTimeFormat;
        @SerializedName("phone")
        public String phoneX;
        /**
         * end_time is Unix seconds kept as a string; the sample shows end_time_format as countdown
         * text that is already formatted.
         */
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("status")
        public String status;


    }
}
