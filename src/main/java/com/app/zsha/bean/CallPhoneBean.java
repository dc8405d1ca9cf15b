/*
 * Serializable with plain public fields, so it can go into an Intent extra or Bundle as is.
 */
package com.app.zsha.bean;

import java.io.Serializable;

/**
 * 拨打电话/发短信弹窗的数据
 */
public class CallPhoneBean implements Serializable {
    public String title;
    public String content;
    public String type;
}
