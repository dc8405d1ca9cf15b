/*
 * Plain data holder for one category entry: id, owning company id, name, and add and update times.
 * All are strings behind getters and setters, with no parsing or checks of their own.
 */
package com.app.zsha.oa.bean;

public class GetBorrowCategoryListBean {
    private String id;
    private String company_id;
    private String name;
    /**
     * Times are kept as raw strings; any formatting or comparison is left to callers.
     */
    private String add_time;
    private String update_time;

    public String getUpdate_time() {
        return update_time;
    }

    public String getId() {
        return id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setName(String name) {
        this.name = name;
    }
}
