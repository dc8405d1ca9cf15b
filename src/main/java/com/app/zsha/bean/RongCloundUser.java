/*
 * Only portraitUri has a default, an empty string instead of null.
 */
package com.app.zsha.bean;

/**
 * 融云用户信息：用户 id、昵称、实名和头像
 */
public class RongCloundUser {
    public String userId;
    public String nickname;
    public String name;
    public String portraitUri = "";
}
