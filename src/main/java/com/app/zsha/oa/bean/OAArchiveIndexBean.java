/*
 * Archive home data; department_leader is an int that reads 0 when never set, and change_log
 * starts as an empty list.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案首页：档案总数、是否部门负责人（1 是），最新动态
 */
public class OAArchiveIndexBean {
    private int department_leader;
    private String archive_count;
    private List<ChangeLogBean> change_log = new ArrayList<>();

    public int getDepartment_leader() {
        return department_leader;
    }

    public String getArchive_count() {
        return archive_count;
    }

    public List<ChangeLogBean> getChange_log() {
        return change_log;
    }

    /**
     * Adds nothing to OAArchiveLogListBean; it only gives the entry type its own name.
     */
    public static class ChangeLogBean extends OAArchiveLogListBean {
    }
}
