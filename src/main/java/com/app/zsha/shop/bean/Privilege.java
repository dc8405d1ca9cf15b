/*
 * Plain holder for one privilege entry: its id, name, icon and description as strings.
 */
package com.app.zsha.shop.bean;

public class Privilege {
    public String id;
    public String name;
    public String icon;
    public String description;
}
