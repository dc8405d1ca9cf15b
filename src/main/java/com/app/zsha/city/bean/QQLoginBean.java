/*
 * Serializable holder whose private fields sit behind plain getters and setters, so it can be
 * passed as a Serializable Intent extra.
 */
package com.app.zsha.city.bean;

import java.io.Serializable;

/**
 * The QQ profile handed to registration when a QQ login finds no account.
 */
public class QQLoginBean implements Serializable {
    private String openid;
    private String nickname;
    private String figureurl_qq_1;
    private String gender;

    /**
     * No getter or setter here checks or converts its value, so nulls pass straight through.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFigureurl_qq_1() {
        return figureurl_qq_1;
    }

    public void setFigureurl_qq_1(String figureurl_qq_1) {
        this.figureurl_qq_1 = figureurl_qq_1;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
