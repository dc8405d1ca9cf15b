/*
 * Four public order counters that are read directly, each 0 unless set.
 */
package com.app.zsha.mine.bean;

public class SellerOrderUnreadBean {
    public int all;
    public int un_delivery;
    public int delivery;
    public int finish;
}
