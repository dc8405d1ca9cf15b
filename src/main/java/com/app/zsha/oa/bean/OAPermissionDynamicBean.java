/*
 * Plain holder of four public strings, with no behavior.
 */
package com.app.zsha.oa.bean;

public class OAPermissionDynamicBean {
    public String id;
    public String title;
    public String content;
    public String time;
}
