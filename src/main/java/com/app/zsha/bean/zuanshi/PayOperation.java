/*
 * A message and code pair. It is filled either by Gson from the msg and code keys or directly
 * through the two-argument constructor.
 */
package com.app.zsha.bean.zuanshi;

import com.google.gson.annotations.SerializedName;

public class PayOperation{

    public PayOperation(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public PayOperation() {

    }


    @SerializedName("msg")
    public String msg;

    @SerializedName("code")
    public int code;


}
