/*
 * Plain public strings with no accessors; each is null until set.
 */
package com.app.zsha.bean;

/**
 * 我的群组列表中的一个群
 */
public class Group {
    public String group_id;
    public String group_name;
    public String image_path;
}
