/*
 * Immutable contact: all three values come in through the constructor, and only getters read them.
 */
package com.app.zsha.bean;

import android.graphics.Bitmap;

/**
 * 手机通讯录联系人：姓名、号码和头像
 */
public class Contact {
    private String name;
    private String phoneNum;
    /**
     * May be null when the constructor gets null; getHead returns it as is.
     */
    private Bitmap head;

    public Contact(String name, String phoneNum, Bitmap head) {
        this.name = name;
        this.phoneNum = phoneNum;
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public Bitmap getHead() {
        return head;
    }
}
