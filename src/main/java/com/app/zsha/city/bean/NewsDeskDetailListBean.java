/*
 * Wraps the list of categories that the sectioned news desk adapter takes.
 */
package com.app.zsha.city.bean;

import java.util.List;

public class NewsDeskDetailListBean {
    public List<NewsDeskDetailBean> newsDeskDetailList;
}
