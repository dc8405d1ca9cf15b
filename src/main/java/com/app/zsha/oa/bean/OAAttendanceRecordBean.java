/*
 * Single mutable list of OAAttendanceRecordListBean entries; it is null until set, and the setter
 * keeps the given list reference rather than copying it.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 一天的打卡记录（getDaySignRecord / getRestSignRecord / getSignRecord）
 */
public class OAAttendanceRecordBean {
    private List<OAAttendanceRecordListBean> record_list;

    public List<OAAttendanceRecordListBean> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<OAAttendanceRecordListBean> record_list) {
        this.record_list = record_list;
    }
}
