/*
 * Plain data holder for one category entry: id, status, display name, type, add time and sort key.
 * All are strings exposed through getters and setters, with no validation.
 */
package com.app.zsha.oa.bean;

public class GetFinancialTotalCategoryListBean {


    private String id;
    private String status;
    private String total_name;
    private String type;
    private String add_time;
    /**
     * sort is a string, so ordering by it compares text, where "10" comes before "9", unless
     * callers parse it first.
     */
    private String sort;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_name() {
        return total_name;
    }

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getSort() {
        return sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTotal_name(String total_name) {
        this.total_name = total_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
