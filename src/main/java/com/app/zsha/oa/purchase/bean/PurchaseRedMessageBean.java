/*
 * One purchase reminder: its type, text and add time, plus the ids of the related supplier and
 * purchase order.
 */
package com.app.zsha.oa.purchase.bean;

/**
 * 采购提醒消息；type 440 为供应商，441-443 为采购单
 */
public class PurchaseRedMessageBean {
    /**
     * The type is kept as a string, so it has to be compared as text, for example "440", not as a
     * number.
     */
    private String type;
    private String content;
    private String customer_id;
    private String business_id;
    private String add_time;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getAdd_time() {
        return add_time;
    }
}
