package com.app.zsha.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The server's prepared WeChat payment, as its pay response carries it.
 */
public class WeiXinPayParam {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
