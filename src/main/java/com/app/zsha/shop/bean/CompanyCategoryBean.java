/*
 * Id and name pair, made Serializable so it can be put into an Intent or a Bundle.
 */
package com.app.zsha.shop.bean;

import java.io.Serializable;

public class CompanyCategoryBean implements Serializable {
    public String id;
    public String name;
}
