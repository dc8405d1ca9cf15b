/*
 * Holds the nearby list. Each entry keeps its ids, address and distance as strings, and store_list
 * starts empty.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的公司、商家与资讯台；store_type 为空表示资讯台
 */
public class OANearbyListBean {
    public List<StoreListBean> store_list = new ArrayList<>();

    public static class StoreListBean {
        public String store_type;
        public String store_id;
        public String store_name;
        public String company_id;
        public String news_id;
        public String logo;
        public String address;
        public String distance;
    }
}
