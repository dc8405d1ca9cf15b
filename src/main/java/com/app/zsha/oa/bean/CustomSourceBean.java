/*
 * Source entry with getters only; sort is kept as a string, so ordering by it compares text unless
 * it is parsed first.
 */
package com.app.zsha.oa.bean;

/**
 * 客户来源
 */
public class CustomSourceBean {
    private String id;
    private String source_name;
    private String sort;

    public String getId() {
        return id;
    }

    public String getSource_name() {
        return source_name;
    }

    public String getSort() {
        return sort;
    }
}
