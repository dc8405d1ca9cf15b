/*
 * Read-only once built: the constructor fixes the text fields and call type, and the class offers
 * only getters.
 */
package com.app.zsha.bean;

import android.graphics.Bitmap;

/**
 * 一条通话记录：对方名称、号码、头像、时间（"MM-dd\n\nHH:mm"）、时长和类型（CallLog.Calls 的类型）
 */
public class Mdl_CallLog {
    private String userName;
    private String phoneNum;
    private Bitmap head;
    private String callDate;
    /**
     * Duration is a string, so it cannot be summed or compared as a number without parsing.
     */
    private String during;
    private int callType;

    /**
     * Order is name, number, date, duration, type; four are strings, so swapped arguments still
     * compile.
     */
    public Mdl_CallLog(String userName, String phoneNum, String callDate, String during, int callType) {
        this.userName = userName;
        this.phoneNum = phoneNum;
        this.callDate = callDate;
        this.during = during;
        this.callType = callType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Bitmap getHead() {
        return head;
    }

    public String getCallDate() {
        return callDate;
    }

    public String getDuring() {
        return during;
    }

    public int getCallType() {
        return callType;
    }
}
