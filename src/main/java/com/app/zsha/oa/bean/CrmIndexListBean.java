/*
 * Customer list row with getters only; status is an int, so the check for 1 is a numeric
 * comparison.
 */
package com.app.zsha.oa.bean;

/**
 * 客户；status 1 为本人负责
 */
public class CrmIndexListBean {
    private String id;
    private String name;
    private int status;
    private String tracker_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTracker_name() {
        return tracker_name;
    }
}
