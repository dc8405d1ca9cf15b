/*
 * A message with title, content and add time, plus an Article object from the shop bean package.
 */
package com.app.zsha.bean;

import com.app.zsha.shop.bean.Article;

public class NewsMessage {
    public String id;
    public String code;
    public String news_id;
    public String message_title;
    public String content;
    public String add_time;
    public Article article;
}
