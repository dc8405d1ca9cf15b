/*
 * One participant as public strings; status is text, not a number.
 */
package com.app.zsha.oa.bean;

/**
 * 会议参与人：status 为签到状态
 */
public class OAMeetingPartBean {
    public String id;
    public String name;
    public String avatar;
    public String status;
}
