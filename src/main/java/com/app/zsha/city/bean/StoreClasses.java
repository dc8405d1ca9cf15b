/*
 * One store category. CityPwClassifyAdapter shows class_name, and class_id is carried alongside
 * it.
 */
package com.app.zsha.city.bean;

public class StoreClasses {
    public String class_id;
    public String class_name;
}
