/*
 * Holds the two unread counts as ints, which stay 0 when not set.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 商机、客户的未读提醒数
 */
public class GetBusCusRedInfo {
    private int bus_red;
    private int cus_red;

    public int getBus_red() {
        return bus_red;
    }

    public int getCus_red() {
        return cus_red;
    }
}
