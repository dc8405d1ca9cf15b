/*
 * Plain holder of a count string and a message string for each of five groups: order, news, store,
 * user and oa.
 */
package com.app.zsha.city.bean;

public class MessageBoxIndexBean {
    public String order_count;
    public String news_count;
    public String store_count;
    public String user_count;
    public String oa_count;
    public String order_msg;
    public String news_msg;
    public String store_msg;
    public String user_msg;
    public String oa_msg;
}
