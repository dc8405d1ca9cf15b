/*
 * Public list of OAAttendenceGropBean shift rules, null until assigned.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 今日排班规则（Api/AttendanceNew/getSignTime）：各班次
 */
public class OAAttendanceSettingBean {
    public List<OAAttendenceGropBean> sign_rule;
}
