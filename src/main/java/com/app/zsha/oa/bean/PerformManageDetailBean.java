/*
 * Parsed performance settings. The scores are Strings and notice_switch is an int.
 * exempt_member_info starts as an empty list, so it stays empty rather than null when the key is
 * absent.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效设置：满分、基础分、各等级工单分值、免考核成员与每月自动公示开关（1 开，2 关）
 */
public class PerformManageDetailBean {
    public String id;
    public String full_marks;
    public String base_score;
    public String s_score;
    public String a_score;
    public String b_score;
    public String c_score;
    public String d_score;
    public int notice_switch;
    public List<ExemptMember> exempt_member_info = new ArrayList<>();

    public static class ExemptMember {
        public String member_id;
        public String name;
    }
}
