/*
 * Ten relation and permission flags between two members, all strings, so each check must compare
 * text rather than test a boolean.
 */
package com.app.zsha.bean;

public class LookAuthBean {
    public String is_friend;
    public String friend_offrmind;
    public String friend_auth;
    public String is_offrmind;
    public String is_friend_apply;
    public String friend_apply;
    public String is_fans;
    public String my_follow;
    public String follow_offrmind;
    public String is_auth_look;
}
