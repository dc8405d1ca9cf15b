/*
 * Carries resume statistics: a total count, a pass count, a rate kept as text, a ranking list of
 * members with their send counts, and a series of per-period counts. It is a plain holder with
 * getters and setters and does not implement Parcelable. The int fields default to 0 and the other
 * fields to null until they are set.
 */
package com.app.zsha.oa.hr.bean;

import java.util.List;

public class OAResumeStatisticalBean {

    private int total_count;
    private int pass_count;
    /**
     * The rate is kept as a String, so it is shown however it arrives. It is not computed here
     * from pass_count and total_count.
     */
    private String induction_rate;
    /**
     * Both lists stay null until they are set, so callers should check them before iterating.
     */
    private List<RankBean> rank_list;
    private List<TotalListBean> total_list;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getPass_count() {
        return pass_count;
    }

    public void setPass_count(int pass_count) {
        this.pass_count = pass_count;
    }

    public String getInduction_rate() {
        return induction_rate;
    }

    public void setInduction_rate(String induction_rate) {
        this.induction_rate = induction_rate;
    }

    public List<RankBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankBean> rank_list) {
        this.rank_list = rank_list;
    }

    public List<TotalListBean> getTotal_list() {
        return total_list;
    }

    public void setTotal_list(List<TotalListBean> total_list) {
        this.total_list = total_list;
    }

    /**
     * One ranking row. send_count is a String, unlike the int counts elsewhere in this file, so
     * sorting or summing needs parsing.
     */
    public static class RankBean {

        private String id;
        private String invite_member_id;
        private String send_count;
        private String member_name;
        private String member_avatar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInvite_member_id() {
            return invite_member_id;
        }

        public void setInvite_member_id(String invite_member_id) {
            this.invite_member_id = invite_member_id;
        }

        public String getSend_count() {
            return send_count;
        }

        public void setSend_count(String send_count) {
            this.send_count = send_count;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public void setMember_avatar(String member_avatar) {
            this.member_avatar = member_avatar;
        }
    }

    /**
     * One period bucket. The year, month and quarter ids are strings, while count_num is an int
     * that defaults to 0 when never set.
     */
    public static class TotalListBean {

        private String year_id;
        private String month_id;
        private int count_num;
        private String quarter_id;

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public String getMonth_id() {
            return month_id;
        }

        public void setMonth_id(String month_id) {
            this.month_id = month_id;
        }

        public int getCount_num() {
            return count_num;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public void setQuarter_id(String quarter_id) {
            this.quarter_id = quarter_id;
        }
    }
}
