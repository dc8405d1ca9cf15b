/*
 * Plain parsed holder whose six fields are all Strings, so the times and the flags need parsing by
 * the caller.
 */
package com.app.zsha.oa.bean;

/**
 * 个人考勤设置：签到/签退时间与提醒时间（HH:mm），shake、ring 为 "1" 时提醒振动、响铃
 */
public class OASignInSelfDetailsBean {
    public String sign_start;
    public String sign_end;
    public String notice_start;
    public String notice_end;
    public String shake;
    public String ring;
}
