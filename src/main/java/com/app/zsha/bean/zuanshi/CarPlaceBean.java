/*
 * One parking place: its id, code, expiry time and a no-expiry flag.
 */
package com.app.zsha.bean.zuanshi;

public class CarPlaceBean {
    public String id;
    public String place_code;
    public String expire_time;
    public boolean unlimited;//是否永久
}
