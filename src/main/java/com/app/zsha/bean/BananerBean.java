/*
 * Public-field banner entry; isMore is an int and reads 0 when unset.
 */
package com.app.zsha.bean;

public class BananerBean {
    public String id;
    public String url;
    public int isMore;
}
