/*
 * Holds only the start and end of the sign-in window, both as text.
 */
package com.app.zsha.oa.bean;

/**
 * 员工签到时间段（HH:mm）
 */
public class OASignInSetDetailsBean {
    public String sign_start;
    public String sign_end;
}
