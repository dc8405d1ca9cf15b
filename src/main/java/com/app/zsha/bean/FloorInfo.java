/*
 * Floor location bean with four strings behind plain getters and setters; each starts null until
 * set.
 */
package com.app.zsha.bean;

public class FloorInfo {
    private String region;
    private String floor;
    private String unit;
    /**
     * Kept as a separate field; nothing here joins the four values into one text.
     */
    private String unit_child;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_child() {
        return unit_child;
    }

    public void setUnit_child(String unit_child) {
        this.unit_child = unit_child;
    }
}
