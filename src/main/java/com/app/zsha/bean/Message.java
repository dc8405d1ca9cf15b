/*
 * Getter-only: no constructor or setters are declared, so the private fields can only be filled by
 * reflection-based mapping such as Gson.
 */
package com.app.zsha.bean;

/**
 * 一条留言：type 0 为自己发的，其余为对方；对方头像、内容和时间
 */
public class Message {
    private int type;
    private String avatar;
    private String content;
    private String createtime;

    public int getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
