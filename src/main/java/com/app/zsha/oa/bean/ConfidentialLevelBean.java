/*
 * Serializable holder for the member's level and department data: levels and department_id are
 * strings, while department_leader and kefu are ints, each with a getter and a setter.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 当前成员的保密等级与部门负责人信息
 */
public class ConfidentialLevelBean implements Serializable {
    private String levels;
    private String department_id;
    /**
     * Stored as an int, so callers compare numbers; the value reads as 0 when it was never set.
     */
    private int department_leader;
    private int kefu;

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public int getDepartment_leader() {
        return department_leader;
    }

    public void setDepartment_leader(int department_leader) {
        this.department_leader = department_leader;
    }

    public int getKefu() {
        return kefu;
    }

    public void setKefu(int kefu) {
        this.kefu = kefu;
    }
}
