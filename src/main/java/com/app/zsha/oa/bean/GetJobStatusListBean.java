/*
 * Carries a staff list together with two counts, in_job_num and leave_job_num, and implements
 * Serializable so the whole object, nested ListBean rows included, can go through Java
 * serialization. The counts are separate strings supplied alongside the list; nothing here
 * recomputes them from the list size, so they can disagree with it.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;
import java.util.List;

public class GetJobStatusListBean implements Serializable {

    /**
     * Declared as List, but serializing the outer object only succeeds if the concrete list passed
     * to setList is itself serializable, as ArrayList is.
     */
    private List<ListBean> list;
    private String in_job_num;
    private String leave_job_num;

    public List<ListBean> getList() {
        return list;
    }

    public String getIn_job_num() {
        return in_job_num;
    }

    public String getLeave_job_num() {
        return leave_job_num;
    }


    public void setIn_job_num(String in_job_num) {
        this.in_job_num = in_job_num;
    }

    public void setLeave_job_num(String leave_job_num) {
        this.leave_job_num = leave_job_num;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One member row. It must stay Serializable: a non-serializable element inside list would make
     * serializing the outer object throw NotSerializableException.
     */
    public static class ListBean implements Serializable {

        private String id;

        private String name;

        /**
         * Holds a row id and a member_id as separate strings; nothing in this class links or
         * checks them against each other.
         */
        private String company_id;

        private String member_id;

        private String avatar;

        /**
         * status is an uncoded string; this class gives its values no meaning and does no
         * checking.
         */
        private String status;

        /**
         * birthday, graduate_time and work_time are raw strings, so any date arithmetic or sorting
         * needs parsing by the caller.
         */
        private String birthday;

        private String graduate_time;

        private String group_id;

        private String group_name;

        /**
         * urgent_contact and urgent_contact_number are independent fields; setting one leaves the
         * other unchanged, so they can fall out of step.
         */
        private String urgent_contact;

        private String urgent_contact_number;

        private String work_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGraduate_time() {
            return graduate_time;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getUrgent_contact() {
            return urgent_contact;
        }

        public String getUrgent_contact_number() {
            return urgent_contact_number;
        }

        public String getWork_time() {
            return work_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }


        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setGraduate_time(String graduate_time) {
            this.graduate_time = graduate_time;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setUrgent_contact(String urgent_contact) {
            this.urgent_contact = urgent_contact;
        }

        public void setUrgent_contact_number(String urgent_contact_number) {
            this.urgent_contact_number = urgent_contact_number;
        }

        public void setWork_time(String work_time) {
            this.work_time = work_time;
        }
    }
}
