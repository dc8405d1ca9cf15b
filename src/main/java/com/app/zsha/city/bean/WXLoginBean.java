/*
 * A Serializable carrier of four WeChat profile fields, reached only through getters and setters,
 * so the whole profile can be passed as one Serializable extra.
 */
package com.app.zsha.city.bean;

import java.io.Serializable;

/**
 * The WeChat profile handed to registration when a WeChat login finds no account. sex: 1 male,
 * 2 otherwise.
 */
public class WXLoginBean implements Serializable {
    private String unionid;
    private String nickname;
    private String headimgurl;
    /**
     * Because this is a primitive int, a bean whose sex was never set reports 0, which is neither
     * of the values the class comment names.
     */
    private int sex;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
