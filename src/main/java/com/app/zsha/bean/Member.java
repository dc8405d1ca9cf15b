/*
 * Profile member with cover and work fields plus nested Store and News; the nested classes are
 * Serializable too, as Java serialization requires for every object in the graph.
 */
package com.app.zsha.bean;

import java.io.Serializable;

/**
 * 个人主页的成员信息
 */
public class Member implements Serializable {
    public String member_id;
    public String nickname;
    public String avatar;
    public String moment_cover;
    public String work_in_moments;
    public String work_type;
    public Store store;
    public News news;

    public static class Store implements Serializable {
        public String store_id;
        public String store_name;
        public String company_id;
        public int status;
    }

    public static class News implements Serializable {
        public String news_id;
        public String news_name;
    }
}
