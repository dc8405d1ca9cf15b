/*
 * Pairs a display name with an integer resource id.
 */
package com.app.zsha.bean;

public class MyGridView {
    public String name;
    public int resId;

}
