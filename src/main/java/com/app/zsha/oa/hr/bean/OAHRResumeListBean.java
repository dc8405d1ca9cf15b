/*
 * Wraps a list of received resumes, with red_count at the top level beside the data list. Each
 * ResumeRecive row names the sender, the job and the send status. GetSendResumeListBiz parses its
 * whole response into this type.
 */
package com.app.zsha.oa.hr.bean;

import java.util.ArrayList;

public class OAHRResumeListBean {
    public String red_count;
    public ArrayList<ResumeRecive> data;

    public String getRed_count() { return red_count; }
    public ArrayList<ResumeRecive> getData() { return data; }

    public static class ResumeRecive {
        public String id;
        public String member_id;
        public String name;
        public String avatar;
        public String job_name;
        public String send_status;
        public String add_time;
        /**
         * is_new is a string here, unlike the int is_new of ResumeInviteListBean.
         */
        public String is_new;

        public String getId() { return id; }
        public String getMember_id() { return member_id; }
        public String getName() { return name; }
        public String getAvatar() { return avatar; }
        public String getJob_name() { return job_name; }
        public String getSend_status() { return send_status; }
        public String getAdd_time() { return add_time; }
        public String getIs_new() { return is_new; }
    }
}
