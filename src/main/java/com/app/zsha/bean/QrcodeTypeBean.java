package com.app.zsha.bean;

/**
 * 名片上的一张二维码：type 0 个人二维码，1 大楼通行码
 */
public class QrcodeTypeBean {
    public String qrdodepaht;
    public String type;
}
