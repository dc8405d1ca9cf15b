/*
 * Mutable holder for a day's shift list under sign_rule; the field is null until set, and the
 * setter keeps the given list reference.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 某天的班次列表（Api/AttendanceNew/getSignList）
 */
public class OAAttendanceShiftBean {
    private List<OAAttendanceShiftItemBean> sign_rule;

    public List<OAAttendanceShiftItemBean> getSign_rule() {
        return sign_rule;
    }

    public void setSign_rule(List<OAAttendanceShiftItemBean> sign_rule) {
        this.sign_rule = sign_rule;
    }
}
