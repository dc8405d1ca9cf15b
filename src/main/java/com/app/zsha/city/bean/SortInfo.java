/*
 * One sort option. CityPwSortAdapter shows name, and order is carried alongside it.
 */
package com.app.zsha.city.bean;

public class SortInfo {
    public String name;
    public String order;
}
