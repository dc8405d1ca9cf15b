/*
 * @SerializedName ties the camel-case fields to snake-case JSON keys. The two subclasses add no
 * fields, so all five sections share the VisitorsBean shape of total_count plus a list of Item
 * rows.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The visitor index (api/wuye/getVistorIndex): each section is a count and its first rows. */
public class OAVisitorAccessBean {

    public VisitorsBean visitors;
    @SerializedName("visit_log")
    public VisitLogBean visitLog;
    @SerializedName("company_visit_log")
    public CompanyVisitLogBean companyVisitLog;
    @SerializedName("visitors_unarrive")
    public VisitorsBean visitorsUnArrive;
    @SerializedName("visitors_history")
    public VisitLogBean visitorsHistory;

    public static class VisitorsBean {
        @SerializedName("total_count")
        public String totalCount = "0";
        public List<Item> data;
    }

    public static class VisitLogBean extends VisitorsBean {
    }

    public static class CompanyVisitLogBean extends VisitorsBean {
    }

    public static class Item {
        public String id;
        public String name;
        public String phone;
        public String avatar;
        @SerializedName("end_time_format")
        public String endTimeFormat;
        public String plan_time;
        public String arrive_time;
    }
}
