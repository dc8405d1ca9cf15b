/*
 * Public-field record; the amount and time are held as strings, not numbers or dates.
 */
package com.app.zsha.bean;

/**
 * 旧版钱包收支明细一条
 */
public class CashDeal {
    public String lg_desc;
    public String lg_av_amount;
    public String lg_add_time;
}
