/*
 * Read-only holder for one follow-up record on a purchase order: id, author name, note text and
 * add time. All are strings with getters only; the time stays raw until the adapter formats it.
 */
package com.app.zsha.oa.purchase.bean;

/**
 * 采购单的一条跟进记录
 */
public class OAPurchaseOrderFollowupListBean {
    private String id;
    private String member_name;
    private String content;
    private String add_time;

    public String getId() {
        return id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
