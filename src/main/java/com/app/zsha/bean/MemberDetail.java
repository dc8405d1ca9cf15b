/*
 * Friend-request and relation details around a UserInfo member; counts are strings while
 * apply_status, friend and is_fans are ints.
 */
package com.app.zsha.bean;

import java.io.Serializable;

/**
 * 成员详情
 */
public class MemberDetail implements Serializable {
    public String apply_id;
    public String black_status;
    public String moment_friend_open;
    public String hasAuthLook;
    public String album_num;
    public String fans_num;
    public String work_num;
    public int apply_status;
    public int friend;
    public int is_fans;
    public UserInfo member;
}
