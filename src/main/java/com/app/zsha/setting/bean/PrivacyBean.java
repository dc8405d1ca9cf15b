/*
 * Holds one member's privacy switches as integers parsed from the privacy response; it is
 * Serializable, so it can travel in an Intent or Bundle.
 */
package com.app.zsha.setting.bean;

import java.io.Serializable;

/**
 * 隐私设置
 */
public class PrivacyBean implements Serializable {
    public int friend_to_realname;
    public int is_friend_phone;
    public int look_album;
    public int look_all_moments;
    public int look_card;
    public int look_work;
    public int meminfo_to_stranger;
    public int nearby;
    public int receive_msg_from_stranger;
    public int stranger_to_card;
    public int stranger_to_circle;
    public int stranger_to_photo;
    public int stranger_to_work;
}
