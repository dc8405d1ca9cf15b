/*
 * One list row; every field, type included, is a string.
 */
package com.app.zsha.oa.bean;

/**
 * 日志列表的一条
 */
public class OALogListBean {
    public String id;
    public String member;
    public String title;
    public String time;
    public String type;
}
