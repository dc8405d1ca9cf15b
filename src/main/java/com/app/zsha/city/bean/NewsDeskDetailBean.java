/*
 * One news desk category. CityNewsDeskMainSectionedAdapter shows ac_name as its header and article
 * as its rows.
 */
package com.app.zsha.city.bean;

import com.app.zsha.shop.bean.Article;

import java.util.List;

public class NewsDeskDetailBean {
    public String ac_id;
    public String ac_name;
    public boolean checked;
    public List<Article> article;
}
