/*
 * Three public strings and no methods; any field left unset stays null.
 */
package com.app.zsha.bean;

/**
 * 热门博主：会员 id、昵称和头像
 */
public class KnowHotWeiboBean {
    public String memberId;
    public String nickname;
    public String avatar;
}
