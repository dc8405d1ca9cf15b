/*
 * Plain holder of one int setting each for oa, order, news and store.
 */
package com.app.zsha.city.bean;

public class MessageBoxSettingBean {
    public int oa;
    public int order;
    public int news;
    public int store;
}
