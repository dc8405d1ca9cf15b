/*
 * The constructor sets all three values, but the fields stay public and can be reassigned later.
 */
package com.app.zsha.bean;

/**
 * 工作台模块格子：downPosition 为模块编号（决定跳转与排序），icon 图标，name 名称
 */
public class MyDiscoverBean {
    public int downPosition;
    public int icon;
    public String name;

    public MyDiscoverBean(int downPosition, int icon, String name) {
        this.downPosition = downPosition;
        this.icon = icon;
        this.name = name;
    }
}
