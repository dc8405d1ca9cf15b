/*
 * Holds one warehouse's id and depot_name, read through getters only.
 */
package com.app.zsha.oa.bean;

/**
 * 仓库
 */
public class OAWarehouseBean {
    private String id;
    private String depot_name;

    public String getId() {
        return id;
    }

    public String getDepot_name() {
        return depot_name;
    }
}
