/*
 * Holds one article's full detail from the detail request, including its banner images and a list
 * of reader comments. The nested Comment type is what the article comment adapter renders as rows.
 */
package com.app.zsha.shop.bean;

import com.app.zsha.bean.Banner;

import java.util.List;

public class ArticleDetail {
    public String article_id;
    public String article_title;
    public String article_content;
    public String nickname;
    public String update_time;
    public String view;
    public String count;
    public List<Banner> banner;
    public List<Comment> comment;

    public static class Comment {
        public String nickname;
        public String avatar;
        public String content;
        public String add_time;
    }
}
