/*
 * Category entry with getters only; sort is kept as a string, so ordering by it compares text
 * unless it is parsed first.
 */
package com.app.zsha.oa.bean;

/**
 * 客户类别
 */
public class CustomerCategoryBean {
    private String id;
    private String category_name;
    private String sort;

    public String getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSort() {
        return sort;
    }
}
