/*
 * One income record with member ids, phone, pay time, amount and status, all strings.
 */
package com.app.zsha.bean;

public class PromotionIncomeRecord {
    public String member_id;
    public String p_member_id;
    public String phone;
    public String paytime;
    public String amount;
    public String status;
}
