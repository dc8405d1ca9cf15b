/*
 * Holds one page of a member's tasks in one state, together with the total count. count and data
 * are private and have getters only. Each MemberDataBean row exposes public fields, and six of
 * them also have getters.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 成员某一状态（通过、未通过、超时等）下的任务：总数与本页列表
 */
public class OATaskMemberTypeBean {

    private int count;
    private List<MemberDataBean> data;

    public int getCount() {
        return count;
    }

    public List<MemberDataBean> getData() {
        return data;
    }

    public static class MemberDataBean {
        public String id;
        public String title;
        public String member_name;
        public String end_time;
        public String status;
        /**
         * is_new, task_level and task_type are ints, so a missing value reads 0; the other row
         * fields are Strings and stay null.
         */
        public int is_new;
        public int task_level;
        public int task_type;
        public String task_member_get_names;
        public String department_title;
        public String partin_members;
        public String checker;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getStatus() {
            return status;
        }

        public int getIs_new() {
            return is_new;
        }
    }
}
