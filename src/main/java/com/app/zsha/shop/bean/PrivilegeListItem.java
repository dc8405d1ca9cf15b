/*
 * Groups a list of Privilege entries under one title.
 */
package com.app.zsha.shop.bean;

import java.util.List;

public class PrivilegeListItem {
    public String title;
    public List<Privilege> list;
}
