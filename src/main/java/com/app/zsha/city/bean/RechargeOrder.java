/*
 * All three fields are strings, the amount included, and nothing here parses them.
 */
package com.app.zsha.city.bean;

/**
 * 充值订单：支付单号、金额、订单标题
 */
public class RechargeOrder {
    public String pay_id;
    public String order_amount;
    public String subject;
}
