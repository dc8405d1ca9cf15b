/*
 * Holds the announcement total plus a list of per-period counts; each list entry carries the id of
 * its year, quarter or month bucket and its count.
 */
package com.app.zsha.oa.newcrm.bean;

import java.util.List;

/**
 * 公告统计：总数与按年/季度/月的发布数量
 */
public class OAAnnoucementStatisticalBean {

    /**
     * The total is kept as a string, unlike the int count in each bucket.
     */
    private String notice_count;
    private List<NoticeTotalListBean> notice_total_list;

    public String getNotice_count() {
        return notice_count;
    }

    public List<NoticeTotalListBean> getNotice_total_list() {
        return notice_total_list;
    }

    /**
     * One bucket of the statistics list; count_num is an int, so an unset count reads as 0.
     */
    public static class NoticeTotalListBean {
        private String year_id;
        private String quarter_id;
        private String month_id;
        private int count_num;

        public String getYear_id() {
            return year_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public String getMonth_id() {
            return month_id;
        }

        public int getCount_num() {
            return count_num;
        }
    }
}
