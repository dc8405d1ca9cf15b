/*
 * Approval statistics as read-only fields: three totals kept as strings and a list of per-approver
 * rows. ApproveTotalListBean is a separate nested type holding a count with year, quarter and
 * month ids.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 审批统计：总数、已完成、进行中，审批人排行与按年/季/月的审批量
 */
public class OAApproverStatisticalBean {
    private String all_total;
    private String done_total;
    private String do_total;
    private List<RankListBean> rank_list;

    public String getAll_total() {
        return all_total;
    }

    public String getDone_total() {
        return done_total;
    }

    public String getDo_total() {
        return do_total;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    /**
     * One approver's row; done_num and do_num are strings, so ordering by them needs parsing.
     */
    public static class RankListBean {
        private String member_id;
        private String member_name;
        private String avatar;
        private String done_num;
        private String do_num;

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDone_num() {
            return done_num;
        }

        public String getDo_num() {
            return do_num;
        }
    }

    public static class ApproveTotalListBean {
        /**
         * count_num is an int defaulting to 0, unlike the string counts above, so it can be summed
         * without parsing.
         */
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
}
