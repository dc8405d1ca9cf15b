/*
 * Gson model for a leave summary. It holds the total time and count at the top level, a late_list
 * of per-member entries that each carry their own approval list, and a flat datalist of rows.
 * Snake_case keys map to the fields through @SerializedName.
 */
package com.app.zsha.oa.approve.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 请假记录：总时长、次数与按成员分组的请假审批
 */
public class SignLeaveBean {
    @SerializedName("total_time")
    public String totalTime;
    @SerializedName("leave_num")
    public int leaveNum;
    @SerializedName("late_list")
    public List<LateListBean> lateList;
    public List<SignLeaveItemBean> datalist;

    public static class LateListBean {
        public String name;
        public String avatar;
        @SerializedName("department_name")
        public String departMentname;
        @SerializedName("leave_num")
        public String leaveNum;
        @SerializedName("total_num")
        public String totalNum;
        @SerializedName("approve_list")
        public List<ApproveListBean> approveList;

        public static class ApproveListBean {
            public String id;
            @SerializedName("search_title")
            public String searchTitle;
            public String status;
            public String time;
            public String data;
        }
    }
}
