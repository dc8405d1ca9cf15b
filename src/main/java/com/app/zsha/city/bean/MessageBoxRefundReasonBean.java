/*
 * Plain holder for a refund reason tied to an order id and number.
 */
package com.app.zsha.city.bean;

public class MessageBoxRefundReasonBean {
    public String order_id;
    public String order_sn;
    public String reason;
    public String add_time;
}
