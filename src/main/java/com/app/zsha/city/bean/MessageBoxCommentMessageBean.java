/*
 * Plain holder for a comment message: order, store, author, text and time, plus its list of
 * attached comments.
 */
package com.app.zsha.city.bean;

import java.util.List;

public class MessageBoxCommentMessageBean {
    public String order_id;
    public String store_name;
    public String nickname;
    public String avatar;
    public String content;
    public String add_time;
    public List<MessageBoxAppraiseComment> comment;
}
