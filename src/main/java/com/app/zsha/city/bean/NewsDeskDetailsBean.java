/*
 * Plain holder for a news desk detail page: name, content, view, phone, logo, collect flag and
 * banners.
 */
package com.app.zsha.city.bean;

import com.app.zsha.bean.Banner;

import java.util.List;

public class NewsDeskDetailsBean {
    public String news_id;
    public String news_name;
    public String news_content;
    public String view;
    public String phone;
    public String logo;
    public String is_collect;
    public List<Banner> banner;
}
