/*
 * Plain holder for one comment's order id, text and time.
 */
package com.app.zsha.city.bean;

public class MessageBoxAppraiseComment {
    public String order_id;
    public String content;
    public String add_time;
}
