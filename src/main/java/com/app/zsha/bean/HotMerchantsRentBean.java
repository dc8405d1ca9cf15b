/*
 * One posted item with author id, nickname, avatar, text, a single picture string, formatted time
 * and an int del_contorl flag.
 */
package com.app.zsha.bean;

public class HotMerchantsRentBean {
    public String id;
    public String memberId;
    public String nickname;
    public String avatar;
    public String content;
    public String mPic;
    public String addTimeFormat;
    public int del_contorl;
}
