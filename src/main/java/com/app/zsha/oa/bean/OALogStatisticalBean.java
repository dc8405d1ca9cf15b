/*
 * The outer class has no fields; callers use the nested row, which pairs count_num with a year, a
 * quarter and a month id.
 */
package com.app.zsha.oa.bean;

/**
 * 日志统计：按年、季度或月的日志数
 */
public class OALogStatisticalBean {

    /**
     * Static, so rows are built without an outer instance. Its fields are private with getters
     * only and are filled by reflection.
     */
    public static class LogTotalListBean {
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
