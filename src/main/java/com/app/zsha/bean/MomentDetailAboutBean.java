/*
 * Two public strings, title and url, with no methods or checks.
 */
package com.app.zsha.bean;

/**
 * 动态详情中的相关链接：标题和网址
 */
public class MomentDetailAboutBean {
    public String title;
    public String url;
}
