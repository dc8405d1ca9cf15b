/*
 * Plain holder for one bill entry, with its title, amount, type and time kept as strings.
 */
package com.app.zsha.shop.bean;

public class MyShopBill {
    public String id;
    public String title;
    public String amount;
    public String type;
    public String add_time;
}
