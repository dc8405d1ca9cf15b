/*
 * Holds one string, notify_url, and nothing else.
 */
package com.app.zsha.city.bean;

/**
 * 余额/第三方支付下单结果：第三方支付的回调地址
 */
public class PayZjzResult {
    public String notify_url;
}
