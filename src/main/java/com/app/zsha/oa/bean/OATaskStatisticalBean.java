/*
 * Holds two parsed lists behind getters: rank_list for the completed-task ranking and
 * task_total_list for task counts per period. Each period row carries year_id, quarter_id and
 * month_id as Strings beside an int count_num.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 任务统计：完成任务排行与按年、季度或月的任务数
 */
public class OATaskStatisticalBean {
    private List<RankListBean> rank_list;
    private List<TaskTotalListBean> task_total_list;

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public List<TaskTotalListBean> getTask_total_list() {
        return task_total_list;
    }

    public static class TaskTotalListBean {
        private int count_num;
        private String year_id;
        private String quarter_id;
        private String month_id;

        public int getCount_num() {
            return count_num;
        }

        public String getYear_id() {
            return year_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public String getMonth_id() {
            return month_id;
        }
    }

    public static class RankListBean {
        private String member_id;
        private String member_name;
        private String avatar;
        /**
         * Unlike TaskTotalListBean.count_num, this count is a String, so it must be parsed before
         * any arithmetic or sorting by value.
         */
        private String count_num;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCount_num() {
            return count_num;
        }
    }
}
