/*
 * Holds one comment as public strings; Serializable lets it travel in an Intent extra or Bundle.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 评论
 */
public class OACommentListBean implements Serializable {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String content;
    public String time;
}
