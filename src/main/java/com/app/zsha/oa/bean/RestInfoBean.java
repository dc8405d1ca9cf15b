/*
 * Wraps the per-day list of RestBean entries from the calendar view library; detail stays null
 * until it is set or parsed.
 */
package com.app.zsha.oa.bean;

import com.othershe.calendarview.bean.RestBean;

import java.util.List;

/**
 * 一个月每天的上班/休息设置（Api/AttendanceNew/getRestTime）
 */
public class RestInfoBean {
    private List<RestBean> detail;

    public List<RestBean> getDetail() {
        return detail;
    }

    public void setDetail(List<RestBean> detail) {
        this.detail = detail;
    }
}
