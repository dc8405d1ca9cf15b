/*
 * Wraps a single year_id string, one element of a year list.
 */
package com.app.zsha.oa.bean;

public class GetYearListBean {
    private String year_id;

    public String getYear_id() {
        return year_id;
    }

    public void setYear_id(String year_id) {
        this.year_id = year_id;
    }
}
