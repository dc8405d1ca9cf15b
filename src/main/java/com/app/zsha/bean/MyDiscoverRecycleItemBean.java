/*
 * Holds two icon ids, a label and a selection flag that starts unchecked.
 */
package com.app.zsha.bean;

public class MyDiscoverRecycleItemBean {
    public int discovericon;
    public int discoverselecticon;
    public String discovername;
    public boolean isCheck=false;
}
