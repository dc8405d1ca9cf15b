/*
 * A job seeker with member id, name, avatar and an int is_show_home flag, plus a nested
 * WantJoinJob that holds only a job name.
 */
package com.app.zsha.bean;

public class HotJobSeekerBean {
    public String memberId;
    public String name;
    public String avatar;
    public int is_show_home;
    public WantJoinJob wantJoinJob;

    public static class WantJoinJob {
        public String jobName;
    }
}
