/*
 * Serializable store summary with id, name, company id, type, logo and address, all strings.
 */
package com.app.zsha.city.bean;

import java.io.Serializable;

/**
 * 店铺
 */
public class StoreInfo implements Serializable {
    public String store_id;
    public String store_name;
    public String store_company_id;
    public String store_type;
    public String logo;
    public String address;
}
