/*
 * Three public strings, each null until set.
 */
package com.app.zsha.bean;

/**
 * 关注 / 粉丝列表中的一位会员
 */
public class FansInfo {
    public String member_id;
    public String nickname;
    public String avatar;
}
