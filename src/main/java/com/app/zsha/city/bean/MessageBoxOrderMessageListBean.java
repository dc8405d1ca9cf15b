/*
 * Plain holder for an order message entry with an int code and a count.
 */
package com.app.zsha.city.bean;

public class MessageBoxOrderMessageListBean {
    public int code;
    public String title;
    public String content;
    public String count;
    public String add_time;
}
