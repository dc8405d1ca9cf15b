/*
 * Holder for a supplier list together with the unread reminder count; the count is 0 and the list
 * null until they are filled.
 */
package com.app.zsha.oa.purchase.bean;

import java.util.List;

/**
 * 供应商列表与未读提醒数
 */
public class OAPurchaseSupplierListBean {
    private int unread_count;
    private List<PurchaseSupplierBean> list;

    public int getUnread_count() {
        return unread_count;
    }

    public List<PurchaseSupplierBean> getList() {
        return list;
    }
}
