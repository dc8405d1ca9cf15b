/*
 * Public-field holder; price is a double, so it reads 0.0 when unset.
 */
package com.app.zsha.bean;

/**
 * 可购买的 VIP 套餐：名称、价格、下单类型
 */
public class Buy {
    public String goods_name;
    public double price;
    public String order_type;
}
