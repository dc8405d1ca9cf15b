/*
 * Four public String fields; amount is text, so any arithmetic needs parsing by the caller.
 */
package com.app.zsha.oa.bean;

/**
 * 一个财务类别在一段时间内的合计，或其中的一条记录
 */
public class FinanceFeeBean {
    public String id;
    public String name;
    public String amount;
    public String time;
}
