/*
 * Plain data holder for one article as returned by the list request, with every field kept as a
 * string.
 */
package com.app.zsha.shop.bean;

public class Article {
    public String article_id;
    public String article_title;
    public String article_content;
    public String img;
    public String view;
    public String nickname;
    public String add_time;
    public String update_time;
}
