/*
 * Plain holder for one oa message: id, int type, title, content and time.
 */
package com.app.zsha.city.bean;

public class MessageBoxOaCompanyMsgListBean {
    public String id;
    public int type;
    public String title;
    public String content;
    public String add_time;
}
