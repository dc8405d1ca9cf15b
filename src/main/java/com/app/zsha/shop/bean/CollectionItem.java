package com.app.zsha.shop.bean;

/**
 * 一条关注：collect_id 为被关注对象的 id；type 1 商品，2 企业，3 商铺，4 公告，5 新闻，6 政府机关
 */
public class CollectionItem {
    public String collect_id;
    public String name;
    public String type;
    public String logo;
    public String add_time;
}
