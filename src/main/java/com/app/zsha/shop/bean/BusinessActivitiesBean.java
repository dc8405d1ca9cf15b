/*
 * Holds one activity's settings together with its list of full/reduce entries.
 */
package com.app.zsha.shop.bean;

import java.util.List;

public class BusinessActivitiesBean {
    public String id;
    public String min_price;
    public String note;
    public String status;
    public List<BusinessActivitiesAddPrenfent> items;
}
