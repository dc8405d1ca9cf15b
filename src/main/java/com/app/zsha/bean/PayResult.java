/*
 * Single public string that stays null until it is set.
 */
package com.app.zsha.bean;

/**
 * 第三方支付下单结果：支付回调地址
 */
public class PayResult {
    public String notify_url;
}
